/*
 * Feeds a paged grid of font families to a RecyclerView. The list also holds page state: a null
 * entry shows as a loading row and an entry with catalog id -11 as a refresh row, both two spans
 * wide, while other entries are font cards. The scroll listener asks the load-more listener for
 * the next page and uses the loading flag as a lock the caller must clear after each page. Binding
 * loads the thumbnail, picks the free or pro label, and sends clicks to the item listener or the
 * pro listener depending on premium status.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.talrono.obfontpicker.ui.view.ObFontMaxHeightLinearLayout;
import com.talrono.obfontpicker.ui.view.ObFontMyCardView;

import java.util.ArrayList;

public class FontListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Passed to onLoadMore with the page number; the adapter only sets it to false in the
     * constructor.
     */
    public Boolean hasMore;
    public int totalItemCount;
    public int lastVisibleItem;
    /**
     * Page number handed to onLoadMore and loadPage; starts at 1 and is not advanced here.
     */
    public Integer pageNumber;
    /**
     * Must be a FontFragment, because the scroll listener casts it before calling onLoadMore.
     */
    public OnLoadMoreListener loadMoreListener;
    public ImageLoader2 imageLoader;
    /**
     * Receives the near-bottom flag on each scroll and the page number when the refresh row is
     * tapped.
     */
    public LoadMoreListener paginationListener;
    private static final int VIEW_ITEM = 0;
    private static final int VIEW_LOADING = 1;
    private static final int VIEW_REFRESH = 2;
    public ArrayList<FontFamily> fonts = new ArrayList<>();
    /**
     * Starts true, so no page is requested until the caller sets it false; the scroll listener
     * sets it true again each time it requests a page.
     */
    public Boolean loading = true;
    public OnItemClickListener itemClickListener;
    public ProClickListener proListener;

    /**
     * The span lookup and scroll listener are installed only when a view with a non-null grid
     * layout manager is given; without a view, only a fallback is logged and no pagination
     * happens.
     */
    public FontListAdapter2(Activity activity, RecyclerView view, ImageLoader2 imageLoader, ArrayList<FontFamily> fonts) {
        this.hasMore = false;
        this.pageNumber = 1;
        this.imageLoader = imageLoader;
        this.fonts = fonts;
        proListener = FontManager.getInstance().proClickListener;
        ErrorUtils.checkActivity(activity);
        if (view != null) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) view.getLayoutManager();
            if (gridLayoutManager != null) {
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // Loading and refresh rows take two spans and font cards one, so in a
                        // two-column grid the status rows fill a whole row.
                        switch (getItemViewType(position)) {
                            case VIEW_LOADING:
                            case VIEW_REFRESH:
                                return 2;
                            default:
                                return 1;
                        }
                    }
                });
                view.setLayoutManager(gridLayoutManager);
                view.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        int visibleItemCount = gridLayoutManager.getChildCount();
                        int firstVisibleItem = gridLayoutManager.findFirstVisibleItemPosition();
                        // The sum counts items from the top through the last one on screen; e.g.
                        // first visible 6 with 4 children gives 10, which sets the flag true.
                        if (visibleItemCount + firstVisibleItem >= 10) {
                            if (paginationListener != null) {
                                paginationListener.setNearBottom(true);
                            }
                        } else {
                            if (paginationListener != null) {
                                paginationListener.setNearBottom(false);
                            }
                        }
                        totalItemCount = gridLayoutManager.getItemCount();
                        lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition();
                        if (!loading) {
                            // Requests the next page when the last visible item is within five of
                            // the end; e.g. 30 items with item 25 visible gives 30 <= 30. The lock
                            // is set even without a listener, so no later request fires until it
                            // is cleared.
                            if (totalItemCount <= (lastVisibleItem + 5)) {
                                if (loadMoreListener != null) {
                                    FontFragment fragment = (FontFragment) loadMoreListener;
                                    fragment.onLoadMore(pageNumber, hasMore);
                                }
                                loading = true;
                            }
                        }
                    }
                });
            }
        } else {
            ErrorUtils.logFallback();
        }
    }

    @Override
    public int getItemCount() {
        return fonts.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Nulls are checked first, so the catalog id is read only from real entries.
        if (fonts.get(position) == null) {
            return VIEW_LOADING;
        } else if (fonts.get(position) != null &&
                fonts.get(position).getCatalogId() != null &&
                fonts.get(position).getCatalogId() == -11) {
            return VIEW_REFRESH;
        }
        return VIEW_ITEM;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FontViewHolder) {
            final FontViewHolder viewHolder = (FontViewHolder) holder;
            final FontFamily fontFamily = fonts.get(position);
            String url = null;
            // Only a non-empty WebP thumbnail counts as a URL; otherwise the spinner is hidden and
            // no load starts.
            if (fontFamily.getWebpThumbnailImg() != null && fontFamily.getWebpThumbnailImg().length() > 0) {
                url = fontFamily.getWebpThumbnailImg();
            }
            ErrorUtils.logFallback();
            if (url != null) {
                // The spinner stays visible until the listener hides it on success or failure;
                // both callbacks return false so Glide still puts the image or error into the
                // view.
                viewHolder.progressBar.setVisibility(View.VISIBLE);
                ((ImageLoader) imageLoader).loadImage(viewHolder.fontSampleImage, url, new RequestListener() {

                    @Override
                    public boolean onResourceReady(Object object, Object object1, Target target2, DataSource dataSource2, boolean b) {
                        Drawable resource = (Drawable) object;
                        viewHolder.progressBar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException imageModel, Object object, Target target2, boolean b) {
                        viewHolder.progressBar.setVisibility(View.GONE);
                        return false;
                    }
                }, false);
            } else {
                viewHolder.progressBar.setVisibility(View.GONE);
            }

            viewHolder.fontFamilyName.setText(fontFamily.getName());
            // Premium users never see the pro label, and free fonts show the free label in both
            // cases; for non-premium users exactly one of the two labels is shown.
            if (FontManager.getInstance().isPremium) {
                viewHolder.proLabel.setVisibility(View.GONE);
                if (fontFamily.getIsFree() != null && fontFamily.getIsFree() == 1) {
                    viewHolder.freeLabel.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.freeLabel.setVisibility(View.GONE);
                }
            } else {
                if (fontFamily.getIsFree() != null && fontFamily.getIsFree() == 1) {
                    viewHolder.freeLabel.setVisibility(View.VISIBLE);
                    viewHolder.proLabel.setVisibility(View.GONE);
                } else {
                    viewHolder.freeLabel.setVisibility(View.GONE);
                    viewHolder.proLabel.setVisibility(View.VISIBLE);
                }
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The font is selected for premium users or free fonts; otherwise the tap goes
                    // to the pro listener, cast to ProClickHandler.
                    if (FontManager.getInstance().isPremium || (fontFamily.getIsFree() != null && fontFamily.getIsFree() == 1)) {

                        // The position is read at click time and skipped when it is NO_POSITION,
                        // as while the holder is being removed, so a stale bound position is never
                        // reported.
                        if (itemClickListener != null && viewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                            itemClickListener.onItemClick(viewHolder.getAdapterPosition(), fontFamily);
                        }
                    } else {
                        if (proListener != null) {
                            ((ProClickHandler) proListener).onProClick();
                        }
                    }
                }
            });
        } else if (holder instanceof RefreshViewHolder) {
            RefreshViewHolder viewHolder = (RefreshViewHolder) holder;
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (paginationListener != null) {
                        // Asks the pagination listener to load the current page number again.
                        paginationListener.loadPage(pageNumber);
                    } else {
                        ErrorUtils.logFallback();
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns only these three types, so vh is set for every type the adapter
        // produces.
        RecyclerView.ViewHolder vh = null;
        View view;
        if (viewType == VIEW_ITEM) {
            view = LayoutInflater.from(parent.getContext()).inflate(Ids.ob_font_view_aspect_ratio_font_img, parent, false);
            vh = new FontViewHolder(view);
        } else if (viewType == VIEW_LOADING) {
            view = LayoutInflater.from(parent.getContext()).inflate(Ids.ob_font_view_loading_item, parent, false);
            vh = new LoadingViewHolder(view);
        } else if (viewType == VIEW_REFRESH) {
            view = LayoutInflater.from(parent.getContext()).inflate(Ids.ob_font_view_refresh_item, parent, false);
            vh = new RefreshViewHolder(view);
        }
        return vh;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Only font cards hold an image; clearing it through the loader keeps a reused holder from
        // showing the previous font's thumbnail.
        if (holder instanceof FontViewHolder) {
            FontViewHolder fontViewHolder = (FontViewHolder) holder;
            ((ImageLoader) imageLoader).clearImage(fontViewHolder.fontSampleImage);
        }
    }

    public class FontViewHolder extends RecyclerView.ViewHolder {
        public ImageView fontSampleImage;
        public RelativeLayout freeLabel;
        public TextView fontFamilyName;
        public ProgressBar progressBar;
        public TextView proLabel;

        /**
         * Looks up the card's views once per holder so binding only changes their state.
         */
        public FontViewHolder(View itemView) {
            super(itemView);
            fontSampleImage = itemView.findViewById(ViewIds2.imgFontSample);
            freeLabel = itemView.findViewById(ViewIds2.freeLabel);
            progressBar = itemView.findViewById(ViewIds2.progressBar);
            proLabel = itemView.findViewById(ViewIds2.proLabel);
            fontFamilyName = itemView.findViewById(ViewIds2.txtFontFamilyName);
            ObFontMaxHeightLinearLayout clickView = itemView.findViewById(ViewIds2.obfontclickView);
            ObFontMyCardView frontCardView = itemView.findViewById(ViewIds2.obfontlayoutFHostFront);
        }
    }

    public class LoadingViewHolder extends RecyclerView.ViewHolder {

        public LoadingViewHolder(View itemView) {
            super(itemView);
            ProgressBar loadingProgressBar = itemView.findViewById(ViewIds2.ob_font_loadMore);
        }
    }

    public class RefreshViewHolder extends RecyclerView.ViewHolder {

        public RefreshViewHolder(View itemView) {
            super(itemView);
            ImageView refreshButton = itemView.findViewById(ViewIds2.btnLoadMore);
        }
    }
}
