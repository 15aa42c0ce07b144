/*
 * RecyclerView adapter that lists font names, each drawn in its own typeface. A row is highlighted
 * only when this list's tab position equals OpacityState.selectedTabIndex and the row index equals
 * selectedFontIndex. A typeface is loaded the first time its row is bound and then stored on the
 * FontItem. Row clicks go to a FontItemClickListener built with this adapter, the item and the
 * holder.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.socialmediavideoadsmaker.R;

import java.util.ArrayList;

public class FontListAdapter extends RecyclerView.Adapter {
    public boolean isPortrait = true;
    public Activity activity;
    public ArrayList<FontItem> fonts;
    public TextEditListener callback;
    public AppConfig4.TabAdapter.FontSelectionListener tabHolder;
    public RecyclerView recyclerView;

    public class FontViewHolder extends RecyclerView.ViewHolder {
        public TextView fontName;

        public FontViewHolder(View view) {
            super(view);
            this.fontName = view.findViewById(R.id.txtFontName);
        }
    }

    @Override
    public int getItemCount() {
        return this.fonts.size();
    }

    public FontListAdapter(Activity activity2, ArrayList<FontItem> fontItemArrayList, RecyclerView recyclerView2, AppConfig4.TabAdapter.FontSelectionListener font_picker_tabHolder) {
        this.activity = activity2;
        this.fonts = fontItemArrayList;
        this.recyclerView = recyclerView2;
        this.tabHolder = font_picker_tabHolder;
        activity2.getAssets();
        // Orientation 1 is portrait; the edge margins in onBindViewHolder are set only in
        // portrait.
        this.isPortrait = activity2.getResources().getConfiguration().orientation == 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new FontViewHolder(Helpers.inflateLayout(viewGroup, R.layout.card_font_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        FontViewHolder fontViewHolder = (FontViewHolder) holder;
        FontItem fontItem = this.fonts.get(i);
        // Rows in other tabs always get the normal color, so only one tab shows a highlighted
        // font.
        if (this.tabHolder.getAdapterPosition() == OpacityState.selectedTabIndex) {
            if (OpacityState.selectedFontIndex == i) {
                fontViewHolder.fontName.setTextColor(ContextCompat.getColor(this.activity, R.color.editorSelectedFontColor));
            } else {
                fontViewHolder.fontName.setTextColor(ContextCompat.getColor(this.activity, R.color.editorTabTextColor));
            }
        } else {
            fontViewHolder.fontName.setTextColor(ContextCompat.getColor(this.activity, R.color.editorTabTextColor));
        }
        try {
            if (fontItem.getTypeface() != null) {
                fontViewHolder.fontName.setTypeface(fontItem.getTypeface());
            } else {
                // The loaded typeface is stored back on the item so later binds skip loading.
                Typeface loadTypeface = loadTypeface(this.activity, fontItem.getFontUrl());
                if (loadTypeface != null) {
                    fontViewHolder.fontName.setTypeface(loadTypeface);
                    fontItem.setTypeface(loadTypeface);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        fontViewHolder.fontName.setText(fontItem.getFontName());
        if (this.isPortrait) {
            // 20 dp in pixels, so a density of 2.0 gives 40 px. The first row gets it as top
            // margin, the last as bottom margin, and a single row gets both. Middle rows are reset
            // to 0 because recycled views keep their old margins.
            int round = Math.round(this.activity.getResources().getDisplayMetrics().density * 20.0f);
            if (i == 0 && i == this.fonts.size() - 1 && fontViewHolder.fontName.getVisibility() == 0) {
                setMargins2(fontViewHolder.fontName, 0, round, 0, round);
            } else if (i == 0 && fontViewHolder.fontName.getVisibility() == 0) {
                setMargins2(fontViewHolder.fontName, 0, round, 0, 0);
            } else if (i == this.fonts.size() - 1 && fontViewHolder.fontName.getVisibility() == 0) {
                setMargins2(fontViewHolder.fontName, 0, 0, 0, round);
            } else {
                setMargins2(fontViewHolder.fontName, 0, 0, 0, 0);
            }
        }
        fontViewHolder.itemView.setOnClickListener(new FontItemClickListener(this, fontItem, fontViewHolder));
    }

    /**
     * Does nothing when the view's layout params do not support margins.
     */
    public final void setMargins2(View view, int i, int i2, int i3, int i4) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(i, i2, i3, i4);
            view.requestLayout();
        }
    }

    public final Typeface loadTypeface(Context context, String str) {
        try {
            if (str.startsWith("fonts/")) {
                FontManager fontManager = FontManager.getInstance();
                if (fontManager.assetManager == null) {
                    fontManager.assetManager = context.getAssets();
                }
                return Typeface.createFromAsset(fontManager.assetManager, str);
            }
            return Typeface.createFromFile(str.replace("file://", ""));
        } catch (Throwable e) {
            e.printStackTrace();
            return Typeface.DEFAULT;
        }
    }
}
