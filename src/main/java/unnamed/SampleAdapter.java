/*
 * Turns the samples list into a paged RecyclerView with three row kinds, chosen by
 * getItemViewType: a loading row for null entries, a refresh row for entries whose json id is -11,
 * and a template card for everything else. The constructor adds a scroll listener that reports to
 * secondaryClickListener whether the list is past its first rows, and calls loadMoreListener with
 * nextPage and shouldLoadMore near the end. The loaded flag gates that call, so only one request
 * goes out until something outside the adapter sets loaded back to false. The adapter holds the
 * list it was given rather than a copy, so changes made to it show after a notify call.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.socialmediavideoadsmaker.R;

import java.util.ArrayList;

/**
 * Paged template list: a null entry shows a loading row, an entry with json id -11 shows a refresh
 * row, every other entry a template card with its preview and, for pro templates the user has not
 * unlocked, the pro label.
 */
public class SampleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Activity activity;
    public final ImageLoader2 imageLoader;
    public final ArrayList<DesignData> samples;
    /**
     * Json ids (as strings) of pro templates that are free for everyone.
     */
    public String[] freeIds;
    public ItemClickListener4 itemClickListener;
    /**
     * Told when the list is scrolled past its first rows and when the refresh row is tapped.
     */
    public LoadMoreListener3 secondaryClickListener;
    public LoadMoreListener2 loadMoreListener;
    /**
     * Handed unchanged to onLoadMore and onRefresh; the adapter never advances it, so whoever
     * loads a page has to update it.
     */
    public Integer nextPage = 1;
    /**
     * True while a page is asked for; starts true so nothing is asked before the first page is in.
     */
    public Boolean loaded = Boolean.TRUE;
    /**
     * Passed as the second argument of onLoadMore; the adapter itself never changes it.
     */
    public Boolean shouldLoadMore = Boolean.FALSE;
    /**
     * Stays 0 when the activity is not alive at construction, which turns off preview resizing in
     * onBindViewHolder.
     */
    public float screenWidth;

    public SampleAdapter(Activity activity, RecyclerView recyclerView, ImageLoader2 imageLoader, ArrayList<DesignData> samples, String[] freeIds) {
        this.activity = activity;
        this.imageLoader = imageLoader;
        this.samples = samples;
        this.freeIds = freeIds;
        if (AppUtils.isContextAlive(activity)) {
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            screenWidth = metrics.widthPixels;
        }
        // Paging and the past-top report work only with a LinearLayoutManager or a subclass; with
        // any other layout manager no scroll listener is added and neither callback ever fires.
        if (recyclerView != null && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView view, int dx, int dy) {
                    super.onScrolled(view, dx, dy);
                    if (secondaryClickListener != null) {
                        // Called on every scroll event, with false while near the top; for
                        // example, first visible position 6 with 4 children on screen gives 10 and
                        // reports true.
                        secondaryClickListener.onScrolledPastTop(layoutManager.findFirstVisibleItemPosition() + layoutManager.getChildCount() >= 10);
                    }
                    // With 20 rows and last visible position 15, 20 <= 15 + 5 holds and a page is
                    // asked for; at position 14 it does not.
                    int itemCount = layoutManager.getItemCount();
                    int lastVisible = layoutManager.findLastVisibleItemPosition();
                    // Asks for the next page once the last visible row is within 5 of the end.
                    if (!loaded && itemCount > 0 && itemCount <= lastVisible + 5) {
                        if (loadMoreListener != null) {
                            loadMoreListener.onLoadMore(nextPage, shouldLoadMore);
                        }
                        // Set even when no loadMoreListener is attached, so later scroll events
                        // cannot ask again until loaded is reset.
                        loaded = Boolean.TRUE;
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Null loading entries and refresh entries count as rows too.
        return samples.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The numbers 1 (loading), 2 (refresh) and 0 (card) must match the ones onCreateViewHolder
        // checks.
        DesignData sample = samples.get(position);
        if (sample == null) {
            return 1;
        }
        // The json id is boxed, so the null check has to come first; comparing it to -11 unboxes
        // it.
        if (sample.getJsonId() != null && sample.getJsonId() == -11) {
            return 2;
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new LoadingViewHolder(Helpers.inflateLayout(parent, R.layout.view_loading_item, parent, false));
        }
        if (viewType == 2) {
            return new RefreshViewHolder(Helpers.inflateLayout(parent, R.layout.view_refresh_item, parent, false));
        }
        return new SampleViewHolder(Helpers.inflateLayout(parent, R.layout.card_sample_template, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RefreshViewHolder) {
            // nextPage is read when the row is tapped, not when it is bound.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (secondaryClickListener != null) {
                        secondaryClickListener.onRefresh(nextPage);
                    }
                }
            });
            return;
        }
        // Loading rows have nothing to bind.
        if (!(holder instanceof SampleViewHolder)) {
            return;
        }
        final SampleViewHolder sampleHolder = (SampleViewHolder) holder;
        final DesignData sample = samples.get(position);
        // The preview keeps the template's aspect ratio across the list's width.
        if (screenWidth > 0 && sample.getWidth() > 0 && sample.getHeight() > 0) {
            ViewGroup.LayoutParams params = sampleHolder.sampleImage.getLayoutParams();
            if (params != null) {
                // Float arithmetic, truncated: with screenWidth 1080, a 1080x1920 template gets
                // height 1920, and a 1920x1080 one gets 607.
                params.height = (int) (screenWidth * sample.getHeight() / sample.getWidth());
                sampleHolder.sampleImage.setLayoutParams(params);
            }
        }
        // Set on every bind, because reused holders keep the label state of their last row.
        sampleHolder.proLabel.setVisibility(isLocked(sample) ? View.VISIBLE : View.GONE);
        String url = sample.getSampleImg();
        if (url != null && !url.isEmpty()) {
            sampleHolder.progressBar.setVisibility(View.VISIBLE);
            ((ImageLoader) imageLoader).loadImage(sampleHolder.sampleImage, url, new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    sampleHolder.progressBar.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    sampleHolder.progressBar.setVisibility(View.GONE);
                    return false;
                }
            });
        } else {
            sampleHolder.progressBar.setVisibility(View.GONE);
        }
        sampleHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time, so rows inserted or removed after binding do not send the
                // wrong item.
                int adapterPosition = sampleHolder.getAdapterPosition();
                if (itemClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                    itemClickListener.onItemClick(adapterPosition, samples.get(adapterPosition));
                }
            }
        });
    }

    /**
     * A pro template (is_free 0) stays locked unless the user is ad-free or its id is in freeIds.
     */
    public boolean isLocked(DesignData sample) {
        // A null is_free counts as free, and an ad-free purchase unlocks every template.
        if (sample.getIsFree() == null || sample.getIsFree() != 0 || PrefsManager.getInstance().isPurchasedAdFree()) {
            return false;
        }
        if (freeIds != null && sample.getJsonId() != null) {
            for (String freeId : freeIds) {
                // Compared as text; for example, json id 57 matches the entry "57".
                if (String.valueOf(sample.getJsonId()).equals(freeId)) {
                    return false;
                }
            }
        }
        return true;
    }

    public static class SampleViewHolder extends RecyclerView.ViewHolder {
        public final ImageView sampleImage;
        public final ImageView proLabel;
        public final ProgressBar progressBar;

        public SampleViewHolder(View view) {
            super(view);
            sampleImage = view.findViewById(R.id.imgSample);
            proLabel = view.findViewById(R.id.proLabel);
            progressBar = view.findViewById(R.id.progressBar);
        }
    }

    public static class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(View view) {
            super(view);
        }
    }

    public static class RefreshViewHolder extends RecyclerView.ViewHolder {
        public RefreshViewHolder(View view) {
            super(view);
        }
    }
}
