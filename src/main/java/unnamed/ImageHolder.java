/*
 * Binds a list of CustomRatio entries to ratio cards. Each card shows the ratio text, a border
 * when its position equals selectedPosition, and an image loaded through the image loader with a
 * DrawableResizeListener. Taps on a card go to a ZoomClickListener built from this adapter and
 * that card's entry.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.socialmediavideoadsmaker.R;

import java.util.ArrayList;

public class ImageHolder extends RecyclerView.Adapter {
    public RecyclerView recyclerView;
    public ImageLoader2 imageLoader;
    public ArrayList<CustomRatio> ratios = new ArrayList<>();
    public Context context;
    public RatioPickerListener listener;

    /**
     * -1 matches no adapter position, so no card has the selection border until this value is
     * changed.
     */
    public int selectedPosition = -1;

    public ImageHolder(Context context, ImageLoader2 imageLoader, ArrayList<CustomRatio> customRatio, RecyclerView recyclerView) {
        this.imageLoader = imageLoader;
        this.context = context;
        this.ratios = customRatio;
        this.recyclerView = recyclerView;
    }


    @Override
    public int getItemCount() {
        return this.ratios.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        final ViewHolderInfo viewHolderInfo = (ViewHolderInfo) viewHolder;

        // Any exception while binding is printed, and the card stays as far as binding got before
        // it.
        try {

            final CustomRatio ratioModel = this.ratios.get(i);

            String image = ratioModel.getImage();

            viewHolderInfo.ratioName.setText(ratioModel.getRatio());


            // Both branches set a background because holders are recycled; without the else, a
            // reused card would keep an old border.
            if (selectedPosition == i) {
                viewHolderInfo.selectedLayout.setBackgroundResource(R.drawable.select_ratio_border);
            } else {
                viewHolderInfo.selectedLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.trans));

            }

            // An empty image string skips loading. A null one skips loading and clears the picture.
            if (this.imageLoader != null && image != null && !image.isEmpty()) {
                ((ImageLoader) this.imageLoader).loadImage(viewHolderInfo.ratioImage, image, new DrawableResizeListener(this, viewHolderInfo));

            } else if (image == null) {
                viewHolderInfo.ratioImage.setImageDrawable(null);
            }

            // A new listener is set on each bind so that a tap refers to the entry the card shows
            // now.
            viewHolderInfo.itemView.setOnClickListener(new ZoomClickListener(this, ratioModel));

        } catch (Throwable e) {

            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // With a null parent, the layout_* attributes on the card's root are not applied.
        return new ViewHolderInfo(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_canvas_ratio_main, null));
    }

    public static class ViewHolderInfo extends RecyclerView.ViewHolder {
        public TextView ratioName;
        public ImageView ratioImage;
        public LinearLayout selectedLayout;

        public ViewHolderInfo(View view) {
            super(view);
            this.ratioImage = view.findViewById(R.id.ratioImage);
            this.selectedLayout = view.findViewById(R.id.laySelected);
            this.ratioName = view.findViewById(R.id.ratioName);
            RelativeLayout imageLayout = view.findViewById(R.id.relative);
        }
    }

}
