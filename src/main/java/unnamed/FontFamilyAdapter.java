/*
 * Binds a list of font families to expandable cards. Each card shows the family name and icon in
 * the family's own typeface and holds a nested RecyclerView of the family's fonts, backed by a
 * FontAdapter. The typeface is built once from the first font, from assets or from a local file,
 * and is cached on the FontFamily. Touch, click and long-click handling goes to separate listener
 * classes, each given this adapter and the card's holder.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * It is the adapter class. In the adapter get some views of layout and set the data in it.
 */
public class FontFamilyAdapter extends RecyclerView.Adapter implements FontFamilyCallback {

    public static final String TAG = "e81";
    public ArrayList<FontFamily> fontFamilies;
    public Activity activity;
    public FontClickListener fontClickListener;
    public FontLongClickListener fontLongClickListener;
    public RecyclerView recyclerView;

    // Constructor
    public FontFamilyAdapter(Activity activity, ArrayList<FontFamily> fontFamilies) {
        this.activity = activity;
        this.fontFamilies = fontFamilies;
    }

    /**
     * Create the Typeface from the font url
     * @param fontFamily model class
     * @return Typeface instance
     */
    public final Typeface createTypeface(FontFamily fontFamily) {
        // Typeface.DEFAULT is returned when the font list is null, when its first entry is null,
        // or when loading throws.
        Typeface typeface = Typeface.DEFAULT;
        try {
            if (fontFamily.getFontList() != null) {
                // Only the first font of the family is used for the preview; an empty list makes
                // get(0) throw, which the catch turns into the default typeface.
                if (fontFamily.getFontList().get(0) != null) {

                    /**
                     * For Offline font family
                     * If the font family is offline, then it will be from asset
                     */
                    if(fontFamily.getIsOffline() == 1){
                        // A family with getIsOffline() equal to 1 reads its first font as an asset
                        // path through FontManager's AssetManager.
                        final AssetManager am = FontManager.getInstance().getAssetManager(activity);

                        typeface = Typeface
                                .createFromAsset(am, fontFamily.getFontList().get(0).getFontUrl());

                    } else {
                        /**
                         * For an Online font family the font url points to local storage.
                         * So, need to remove the 'file://' from the path.
                         */
                        ErrorUtils.logError();
                        typeface = Typeface.createFromFile(fontFamily.getFontList().get(0)
                                .getFontUrl().replace("file://", ""));
                    }

                } else {
                    ErrorUtils.logError();
                }

            } else {
                ErrorUtils.logError();
            }

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        return typeface;
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of throwing.
        return fontFamilies == null ? 0 : fontFamilies.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Keeps the list this adapter is attached to in the public recyclerView field.
        this.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final FontCardViewHolder fontCardViewHolder = (FontCardViewHolder) holder;
        // This lookup sits outside the try, so an out-of-range position throws instead of being
        // printed and ignored.
        final FontFamily fontFamily = fontFamilies.get(position);

        try {
            fontCardViewHolder.fontFamilyName.setText(fontFamily.getName());

            // Once a typeface is created it is stored on the FontFamily, so later binds of the
            // same row skip asset or file loading.
            if (fontFamily.getTypeface() != null) {
                fontCardViewHolder.icon.setTypeface(fontFamily.getTypeface());
                fontCardViewHolder.fontFamilyName.setTypeface(fontFamily.getTypeface());
            } else {
                Typeface typeface = createTypeface(fontFamily);
                if (typeface != null) {

                    fontFamily.setTypeface(typeface);
                    fontCardViewHolder.icon.setTypeface(typeface);
                    fontCardViewHolder.fontFamilyName.setTypeface(typeface);
                }
            }

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        // When touch of the image
        fontCardViewHolder.thumbnail.setOnTouchListener(new FontThumbTouchListener(this, fontCardViewHolder));

        // When long click on FontItem Layout
        fontCardViewHolder.itemView.setOnLongClickListener(new FontCardLongClickListener(this, fontCardViewHolder));

        // When long click on Font family
        fontCardViewHolder.fontFamilyName.setOnLongClickListener(new FontNameLongClickListener(this, fontCardViewHolder));

        // When long click on icon
        fontCardViewHolder.icon.setOnLongClickListener(new FontIconLongClickListener(this, fontCardViewHolder));

        // Show the indicator when the family has more than one font
        if (fontFamily.getFontList() != null && fontFamily.getFontList().size() > 1) {
            // The expand indicator appears only for families with two or more fonts; a single-font
            // or null list hides it.
            fontCardViewHolder.indicator.setVisibility(View.VISIBLE);
        } else {
            fontCardViewHolder.indicator.setVisibility(View.GONE);
        }

        // Expand or collapse the child font list
        if (fontFamily.isExpand()) {
            fontCardViewHolder.expandable.setVisibility(View.VISIBLE);
            // A duration of 0 sets the rotation at once. Both branches set it explicitly because
            // holders are recycled, and a reused card would otherwise keep the previous row's
            // angle.
            ObjectAnimator.ofFloat(fontCardViewHolder.indicator, View.ROTATION, 90f)
                    .setDuration(0).start();
        } else {
            fontCardViewHolder.expandable.setVisibility(View.GONE);
            ObjectAnimator.ofFloat(fontCardViewHolder.indicator, View.ROTATION, 0f)
                    .setDuration(0).start();
        }

        // When click on font name
        fontCardViewHolder.fontFamilyName.setOnClickListener(new FontNameClickListener(this, fontCardViewHolder));

        // When click on icon
        fontCardViewHolder.icon.setOnClickListener(new FontIconClickListener(this, fontCardViewHolder));

        // Font list
        LinearLayoutManager childLayoutManager = new LinearLayoutManager(activity);
        childLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        fontCardViewHolder.childRecyclerView.setLayoutManager(childLayoutManager);

        FontAdapter fontAdapter = new FontAdapter(activity, fontFamily.getFontList());
        // When font click
        fontAdapter.fontCallback = new ChildFontClickListener(this, fontCardViewHolder);

        // With nested scrolling off, the child list does not scroll on its own and moves with the
        // outer list.
        fontCardViewHolder.childRecyclerView.setNestedScrollingEnabled(false);
        fontCardViewHolder.childRecyclerView.setAdapter(fontAdapter);

        // Default action when click on any item
        fontCardViewHolder.itemView.setOnClickListener(new FontCardClickListener(this, fontCardViewHolder, fontFamily));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because the RecyclerView adds the item view itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.ob_font_card_download, parent, false);

        return new FontCardViewHolder(v);
    }

    /**
     * An inner, non-static class, so each holder is tied to the adapter instance that created it
     * in onCreateViewHolder.
     */
    public class FontCardViewHolder extends RecyclerView.ViewHolder  {
        public ImageView thumbnail;
        public ImageView indicator;
        public TextView icon, fontFamilyName;
        public LinearLayout expandable;
        public RecyclerView childRecyclerView;

        /**
         * Views are looked up once per holder, so each bind reuses them without further searches.
         */
        public FontCardViewHolder(final View itemView) {
            super(itemView);

            // For default layout
            thumbnail = itemView.findViewById(ViewIds2.btnLayerThumb);
            indicator = itemView.findViewById(ViewIds2.btnIndicator);
            icon = itemView.findViewById(ViewIds2.txtIcon);
            fontFamilyName = itemView.findViewById(ViewIds2.txtFontFamilyName);
            expandable = itemView.findViewById(ViewIds2.linearExpandable);
            childRecyclerView = itemView.findViewById(ViewIds2.childRecyclerView);
        }
    }

    /**
     * Empty interface used only as the type of the fontLongClickListener field.
     */
    public interface FontLongClickListener {
    }

    /**
     * Empty interface used only as the type of the fontClickListener field.
     */
    public interface FontClickListener {
    }
}
