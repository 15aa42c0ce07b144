/*
 * Feeds a RecyclerView with pattern tiles built from a list of strings. The entry "more" shows a
 * card that opens a pattern browser, "none" shows a card that clears the pattern, and every other
 * entry is a path whose image is loaded into a tile. Click handlers cast the listener to
 * PresenterCallback and write directly into its BackgroundTextureFragment. selectedPosition marks
 * the highlighted tile, and selectionState -3 marks the none card. Clicks call
 * notifyDataSetChanged so every row rebinds and redraws its highlight.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.socialmediavideoadsmaker.R;
import com.ui.mergevideo.activity.BackgroundPatternActivityLandscape;
import com.ui.mergevideo.activity.BackgroundPatternActivityPortrait;

import java.util.ArrayList;

public class TexturePatternAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ImageLoader2 imageLoader;
    public ArrayList<String> items = new ArrayList<>();
    /**
     * Declared as the empty SelectionListener, but every handler casts it to PresenterCallback, so
     * passing any other type throws ClassCastException on the first click.
     */
    public SelectionListener listener;
    /**
     * selectedPosition -1 means no tile is highlighted. selectionState -2 is the default, and -3
     * means the none card is the active choice.
     */
    public int selectedPosition = -1, selectionState = -2;
    public Context context;

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    }

    public interface SelectionListener {

    }

    public TexturePatternAdapter(Context context, ArrayList<String> items, SelectionListener listener, int itemWidth, int numColumns) {
        this.listener = listener;
        this.context = context;
        // Built as an ImageLoader but stored in an ImageLoader2 field; onBindViewHolder casts it
        // back to ImageLoader to load tiles.
        imageLoader = new ImageLoader(context);
        this.items = items;
        int rowCount = items.size();
    }

    /**
     * indexOf uses equals, so a key missing from the list gives -1 and clears the highlight, and
     * selectItem(null) matches the first null entry if there is one. Rebinding the whole list
     * redraws both the old tile and the new one.
     */
    public int selectItem(String key) {
        this.selectedPosition = items.indexOf(key);
        notifyDataSetChanged();
        return this.selectedPosition;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Matching ignores case, so "More" or "NONE" also become control cards. Null entries and
        // all other strings map to type 0, the texture tile.
        if (items.get(position) != null && items.get(position).equalsIgnoreCase("more")) {
            return 1;
        }
        if (items.get(position) != null && items.get(position).equalsIgnoreCase("none")) {
            return 2;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TextureViewHolder) {
            final TextureViewHolder textureHolder = (TextureViewHolder) holder;
            textureHolder.texturePath = items.get(position);
            String iconPath = textureHolder.texturePath;
            if (iconPath != null && !iconPath.isEmpty()) {
                String path = textureHolder.texturePath;
                if (path != null && !path.isEmpty()) {
                    // Any error while loading the tile image is caught here, so it does not
                    // propagate out of the bind.
                    try {
                        ((ImageLoader) imageLoader).loadImage(textureHolder.imageView, path,
                                new TextureLoadListener(textureHolder), Priority.IMMEDIATE);
                    } catch (Throwable t) {
                    }
                }
            }
            // Holders are recycled and every row rebinds on notify, so this branch must both set
            // and clear the border and edit icon to avoid a stale highlight.
            if (selectedPosition == position) {
                textureHolder.layout.setBackgroundResource(R.drawable.select_bkg_pattern_border);
                textureHolder.editIcon.setVisibility(View.VISIBLE);
            } else {
                textureHolder.layout.setBackgroundColor(ContextCompat.getColor(context, R.color.trans));
                textureHolder.editIcon.setVisibility(View.GONE);
            }
            // position is captured at bind time. In orientation 1,
            // Configuration.ORIENTATION_PORTRAIT, the fragment enables EditorDefaults, applies the
            // default stroke width, attaches a new RangeSeekBarListener, swaps the texture list
            // for the option panel and calls setTextBold(true). In other orientations it only
            // records the path and shows the option panel.
            textureHolder.editIcon.setOnClickListener(view -> {
                String pattern = items.get(position);
                PresenterCallback callback = (PresenterCallback) listener;
                String tag = BackgroundTextureFragment.TAG;
                String logTag = BackgroundTextureFragment.TAG;
                if (callback.fragment.getResources().getConfiguration().orientation == 1) {
                    BackgroundTextureFragment fragment = callback.fragment;
                    EditorDefaults.enabled = true;
                    fragment.applyPatternLevel(EditorDefaults.defaultStrokeWidth);
                    fragment.patternSeekBar.setOnRangeChangedListener(new RangeSeekBarListener(fragment));
                    fragment.selectedPath = pattern;
                    fragment.textureList.setVisibility(View.GONE);
                    fragment.optionLayout.setVisibility(View.VISIBLE);
                    TextEditListener textureListener = fragment.textureListener;
                    if (textureListener != null) {
                        textureListener.setTextBold(true);
                    }
                    return;
                }
                BackgroundTextureFragment fragment = callback.fragment;
                fragment.selectedPath = pattern;
                fragment.optionLayout.setVisibility(View.VISIBLE);
                return;
            });
            // Resets selectionState so the none card loses its border, stores the path in the
            // fragment and passes it to setFontAndWeight with 3. selectedPosition is not changed
            // here; only selectItem moves the tile highlight.
            textureHolder.itemView.setOnClickListener(view -> {
                selectionState = -2;
                String pattern = items.get(position);
                BackgroundTextureFragment fragment = ((PresenterCallback) listener).fragment;
                fragment.selectedPath = pattern;
                TextEditListener textureListener = fragment.textureListener;
                if (textureListener != null) {
                    textureListener.setFontAndWeight(pattern, 3);
                }
                String tag = BackgroundTextureFragment.TAG;
                String logTag = BackgroundTextureFragment.TAG;
                fragment.textureAdapter.getItemCount();
                notifyDataSetChanged();
            });

        } else if (holder instanceof MoreViewHolder) {
            MoreViewHolder moreViewHolder = (MoreViewHolder) holder;
            // Opens the portrait or landscape pattern activity with request code 2712. The
            // portrait branch puts the live orientation value (1) in the bundle, and the landscape
            // branch puts 0.
            moreViewHolder.cardView.setOnClickListener(view -> {
                selectionState = -2;
                PresenterCallback callback = (PresenterCallback) this.listener;
                String tag = BackgroundTextureFragment.TAG;
                String logTag = BackgroundTextureFragment.TAG;
                if (callback.fragment.getResources().getConfiguration().orientation == 1) {
                    Intent intent = new Intent(callback.fragment.activity, BackgroundPatternActivityPortrait.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("orientation", callback.fragment.getResources().getConfiguration().orientation);
                    intent.putExtra("bundle", bundle);
                    callback.fragment.startActivityForResult(intent, 2712);
                } else {
                    Intent intent = new Intent(callback.fragment.activity, BackgroundPatternActivityLandscape.class);
                    Bundle bundle = new Bundle();
                    String configTag = BackgroundTextureFragment.TAG;
                    bundle.putInt("orientation", 0);
                    intent.putExtra("bundle", bundle);
                    callback.fragment.startActivityForResult(intent, 2712);
                }
            });

        } else {
            // Any holder that is neither a texture holder nor a more holder is treated as the none
            // card, matching onCreateViewHolder.
            NoneViewHolder noneHolder = (NoneViewHolder) holder;
            if (this.selectionState == -3) {
                noneHolder.layout.setBackgroundResource(R.drawable.select_bkg_pattern_border);
            } else {
                noneHolder.layout.setBackgroundColor(ContextCompat.getColor(context, R.color.trans));
            }
            // Marks none as active, clears the tile highlight through selectItem(null), then calls
            // setAlpha with Color.BLACK on textureListener.
            noneHolder.cardView.setOnClickListener(view -> {
                selectionState = -3;
                selectItem(null);
                notifyDataSetChanged();
                TextEditListener listener = ((PresenterCallback)TexturePatternAdapter.this.listener).fragment.textureListener;
                if (listener != null) {
                    listener.setAlpha(Color.BLACK);
                }
            });
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 gets the texture tile, 1 gets the more card, and every other type gets the none
        // card.
        if (viewType == 0) {
            TextureViewHolder viewHolder = new TextureViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.coll_card_texture, null));
            return viewHolder;
        } else if (viewType == 1) {
            MoreViewHolder viewHolder = new MoreViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.card_texture_more, null));
            return viewHolder;

        }
        NoneViewHolder viewHolder = new NoneViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.card_texture_none, null));
        return viewHolder;
    }

    public class TextureViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout layout;
        public ImageView imageView, editIcon;
        /**
         * Set on each bind to the entry this row shows.
         */
        public String texturePath;

        public TextureViewHolder(View itemView) {
            super(itemView);
            CardView cardView = itemView.findViewById(R.id.color_picker_view);
            this.layout = itemView.findViewById(R.id.layColor);
            this.imageView = itemView.findViewById(R.id.textureImage);
            this.editIcon = itemView.findViewById(R.id.imgTextureEdit);
        }
    }

    public class MoreViewHolder extends RecyclerView.ViewHolder {

        public CardView cardView;

        public MoreViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cardMorePattern);
        }
    }

    public class NoneViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout layout;
        public CardView cardView;


        public NoneViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cardNoneColor);
            this.layout = itemView.findViewById(R.id.layNoneColor);
        }
    }
}
