/*
 * Lists fonts in a RecyclerView, showing each font's name drawn in that font. Binding uses the
 * item's own typeface if it has one; otherwise it loads one from assets or a file, falling back to
 * the default typeface. Each row's container gets a ViewHolderClickListener holding this adapter
 * and the holder.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontViewHolder> {
    public static final String TAG = "v71";
    public OnFontSelectedListener listener;
    public Activity activity;
    public ArrayList<FontItem> fonts;

    public FontAdapter(Activity activity2, ArrayList<FontItem> arrayList) {
        this.activity = activity2;
        this.fonts = arrayList;
        arrayList.size();
        String message = "ObChildFontAdapter: obFont : " + this.fonts;
    }

    public final Typeface loadTypeface(FontItem fontItem) {
        try {
            fontItem.getFontUrl();
            if (fontItem.getFontUrl().startsWith("fonts/")) {
                return Typeface.createFromAsset(FontManager.getInstance().getAssetManager(this.activity), fontItem.getFontUrl());
            }
            return Typeface.createFromFile(fontItem.getFontUrl().replace("file://", ""));
        } catch (Throwable th) {
            th.printStackTrace();
            return Typeface.DEFAULT;
        }
    }

    @Override
    public int getItemCount() {
        ArrayList<FontItem> arrayList = this.fonts;
        // A null list shows as an empty list.
        if (arrayList == null) {
            return 0;
        }
        return arrayList.size();
    }

    /**
     * Giving each position its own view type means a holder is only reused for the same position.
     */
    @Override
    public int getItemViewType(int i2) {
        return i2;
    }

    @Override
    public void onBindViewHolder(FontViewHolder fontViewHolder, int i2) {
        FontViewHolder fontViewHolder2 = fontViewHolder;
        FontItem fontItem = this.fonts.get(i2);
        try {
            fontViewHolder2.textView.setText(fontItem.getFontName());
            if (fontItem.getTypeface() != null) {
                fontViewHolder2.textView.setTypeface(fontItem.getTypeface());
            } else {
                // The loaded typeface is not stored on the item, so it is loaded again at every
                // bind of this row.
                Typeface loadTypeface = loadTypeface(fontItem);
                if (loadTypeface != null) {
                    fontViewHolder2.textView.setTypeface(loadTypeface);
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        // Set outside the try, so the row stays clickable even if styling failed.
        fontViewHolder2.container.setOnClickListener(new ViewHolderClickListener(this, fontViewHolder2));
    }

    @Override
    public FontViewHolder onCreateViewHolder(ViewGroup viewGroup, int i2) {
        return new FontViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.ob_font_sub_list, viewGroup, false));
    }

    public interface OnFontSelectedListener {
    }

    public class FontViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout container;
        public TextView textView;

        public FontViewHolder(View view) {
            super(view);
            this.container = (FrameLayout) view.findViewById(ViewIds2.container);
            this.textView = (TextView) view.findViewById(ViewIds2.text1);
        }
    }
}
