package com.ui.view.fab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A vertical menu of FloatingActionButtons opened and closed by its own button, menuButton,
 * which is added below the item buttons when the layout is inflated. The item buttons are the
 * children given in the layout; they are hidden while the menu is closed.
 */
public class FloatingActionMenu extends LinearLayout {

    public FloatingActionButton menuButton;
    public boolean opened;

    public FloatingActionMenu(Context context) {
        this(context, null);
    }

    public FloatingActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        menuButton = new FloatingActionButton(context);
        menuButton.setImageResource(com.socialmediavideoadsmaker.R.drawable.ph_template_share_menu);
        menuButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        addView(menuButton);
        showItems(false);
    }

    public void toggle() {
        opened = !opened;
        showItems(opened);
    }

    public void close() {
        if (opened) {
            toggle();
        }
    }

    public void showItems(boolean show) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != menuButton) {
                child.setVisibility(show ? VISIBLE : GONE);
            }
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child != menuButton) {
            child.setVisibility(opened ? VISIBLE : GONE);
        }
    }
}
