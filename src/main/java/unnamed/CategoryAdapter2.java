/*
 * Binds a list of Category items into a RecyclerView. onCreateViewHolder inflates the
 * card_category layout into a CategoryViewHolder. onBindViewHolder then takes the category at that
 * position, passes its webp image string to the image loader for the thumbnail together with a
 * HideOnLoadListener, and attaches a click listener for that category. getItemCount and binding
 * both read the list given to the constructor.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.ui.view.MaxHeightLinearLayout;
import com.ui.view.MyCardView;

import java.util.ArrayList;

public class CategoryAdapter2 extends RecyclerView.Adapter {
  public ItemClickListener4 listener;
  public ArrayList<Category> items = new ArrayList<>();
  public ArrayList<Category> cachedItems = new ArrayList<>();
  public ImageLoader2 imageLoader;

  public CategoryAdapter2(Activity activity, ImageLoader2 imageLoader, ArrayList<Category> arrayList) {
    new ArrayList();
    this.imageLoader = imageLoader;
    // The adapter keeps the caller's list object itself, so later changes to that list are what
    // getItemCount and binding see.
    this.items = arrayList;
    ErrorUtils.isValidActivity(activity);
    arrayList.size();
  }

  @Override
  public int getItemCount() {
    return this.items.size();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
    CategoryViewHolder cardViewHolder = (CategoryViewHolder) viewHolder;
    try {
      Category category = this.items.get(i);
      String str = "";
      // The webp value is used only when it is non-null and non-empty; otherwise the empty string
      // is what reaches the loader.
      if (category.getWebpImg() != null && category.getWebpImg().length() > 0) {
        str = category.getWebpImg();
      }
      if (str != null) {
        ((ImageLoader) this.imageLoader).load(cardViewHolder.thumbnail, str, new HideOnLoadListener(this, cardViewHolder));
        // The listener gets both the holder and the bound category, so a click acts on the item
        // shown in that row.
        cardViewHolder.itemView.setOnClickListener(new CategoryClickListener(this, cardViewHolder, category));
        return;
      }
      cardViewHolder.progressBar.setVisibility(View.GONE);
    } catch (Throwable th) {
      th.printStackTrace();
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    // The view type argument is ignored, so every row uses the card_category layout and the same
    // holder type.
    return new CategoryViewHolder(Helpers.inflateLayout(viewGroup, com.socialmediavideoadsmaker.R.layout.card_category, viewGroup, false));
  }

  public class CategoryViewHolder extends RecyclerView.ViewHolder {
    public ImageView thumbnail;
    public ProgressBar progressBar;

    /**
     * Looks up the thumbnail and progress bar once per holder, so binding does not repeat the view
     * searches.
     */
    public CategoryViewHolder(View view) {
      super(view);
      this.thumbnail = (ImageView) view.findViewById(com.socialmediavideoadsmaker.R.id.catagoryimg);
      MyCardView cardView = (MyCardView) this.itemView.findViewById(com.socialmediavideoadsmaker.R.id.layoutFHostFront);
      MaxHeightLinearLayout linearLayout = (MaxHeightLinearLayout) this.itemView.findViewById(com.socialmediavideoadsmaker.R.id.clickView);
      this.progressBar = (ProgressBar) this.itemView.findViewById(com.socialmediavideoadsmaker.R.id.progressBar);
    }
  }
}
