/*
 * Shows music catalog categories as square cards in a RecyclerView. The constructor measures the
 * screen once and derives a cell size. onCreateViewHolder inflates the category layout, and
 * onBindViewHolder sizes each card, sets the name and starts loading the compressed image with a
 * progress bar. Each bind passes this adapter and the holder to a new CategoryImageListener for
 * the image load and a new CategoryClickHandler for clicks. categories is held by reference, so
 * callers that change it must notify the adapter.
 */
package unnamed;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter {

  public ArrayList<MyMusicDownloadCatalog> categories;

  public Activity activity;
  public float screenWidth = 0;
  public float density = 0;
  public float itemHeight = 0;
  public float itemWidth = 0;
  /**
   * Horizontal space in dp left out of the cell width: 48 for the two-column layout, 80 for the
   * four-column one.
   */
  public float compactCellDp = 48;
  public float wideCellDp = 80;
  public ImageLoader2 imageLoader;

  public CatalogClickListener clickListener;

  public CategoryAdapter(Activity activity, ArrayList<MyMusicDownloadCatalog> categories, Boolean WideCellLayout) {
    this.activity = activity;
    this.categories = categories;

    imageLoader = new ImageLoader(activity);

    // Without a valid context the sizes stay 0, and onBindViewHolder keeps the layout's own card
    // size.
    if (FileUtils3.isValidContext(activity)) {
      DisplayMetrics metrics = new DisplayMetrics();
      activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
      screenWidth = metrics.widthPixels;

      DisplayMetrics displayMetrics = new DisplayMetrics();
      activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
      density = displayMetrics.density;
      // For example, a screen 1080px wide at density 3 gives (1080 - 80*3) / 4 = 210px for the
      // wide layout and (1080 - 48*3) / 2 = 468px for the compact one.
      if (WideCellLayout) {
        if (screenWidth > 0)
          itemWidth = (screenWidth - wideCellDp * density) / 4;
      } else {
        if (screenWidth > 0)
          itemWidth = (screenWidth - compactCellDp * density) / 2;
      }

      // Height copies width, so cells are square.
      itemHeight = itemWidth;
    }
  }

  @Override
  public int getItemCount() {
    return categories.size();
  }

  @Override
  public long getItemId(int position) {
    // getCatalogId returns a boxed number narrowed to int here, so a null id throws
    // NullPointerException.
    return categories.get(position).getCatalogId().intValue();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


    CategoryViewHolder CategoryViewHolder = (CategoryViewHolder) holder;
    MyMusicDownloadCatalog category = categories.get(position);

    // Cards are resized only when the constructor computed a size. The cast truncates, so 210.6
    // becomes 210.
    if (itemHeight > 0 && itemWidth > 0) {
      CategoryViewHolder.cardView.getLayoutParams().width = (int) itemWidth;
      CategoryViewHolder.cardView.getLayoutParams().height = (int) itemHeight;
      CategoryViewHolder.cardView.requestLayout();
    }

    // A null name is shown as empty text so a recycled holder never keeps the previous category's
    // name.
    CategoryViewHolder.nameView.setText(category.getName() != null ? category.getName() : "");

    String categoryImage = null;
    // Only the compressed image is used. With no image, the image view, background and progress
    // bar are cleared.
    if (category.getCompressedImg() != null && !category.getCompressedImg().isEmpty()) {
      categoryImage = category.getCompressedImg();
    }

    if (categoryImage != null && !categoryImage.isEmpty()) {
      // The background color needs a valid context. The progress bar is shown before the load is
      // handed to the loader.
      if (FileUtils3.isValidContext(activity))
        CategoryViewHolder.layoutCategory.setBackgroundColor(ContextCompat.getColor(activity, AudioPickerColor.obaudiopicker_category_bg_color));
      CategoryViewHolder.progressBar.setVisibility(View.VISIBLE);
      ((ImageLoader) imageLoader).loadImage(CategoryViewHolder.imageView, categoryImage, new CategoryImageListener(this, CategoryViewHolder));
    } else {
      // Clearing matters because holders are recycled; otherwise an earlier category's picture and
      // background would remain.
      CategoryViewHolder.imageView.setImageDrawable(null);
      CategoryViewHolder.layoutCategory.setBackground(null);
      CategoryViewHolder.progressBar.setVisibility(View.GONE);
    }


    // A new handler per bind ties the click to this position's category.
    CategoryViewHolder.itemView.setOnClickListener(new CategoryClickHandler(this, category, CategoryViewHolder));
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // attachToRoot is false because RecyclerView adds the row view itself.
    View view = LayoutInflater.from(parent.getContext())
        .inflate(AudioPickerLayout.obaudiopicker_music_category_adapter, parent, false);

    return new CategoryViewHolder(view);
  }

  public class CategoryViewHolder extends RecyclerView.ViewHolder {

    public TextView nameView;
    public ImageView imageView;
    public LinearProgressIndicator progressBar;
    public CardView cardView;
    public RelativeLayout layoutCategory;

    public CategoryViewHolder(View itemView) {
      super(itemView);
      nameView = (TextView) itemView.findViewById(AudioPickerId.txtMusicCat);
      imageView = (ImageView) itemView.findViewById(AudioPickerId.imgViewMusicCat);
      progressBar = (LinearProgressIndicator) itemView.findViewById(AudioPickerId.progressBar);
      cardView = (CardView) itemView.findViewById(AudioPickerId.cardCategory);
      layoutCategory = (RelativeLayout) itemView.findViewById(AudioPickerId.layCategory);
    }

  }
}
