/*
 * Fragment that shows a user guide screen of four icon images and four guide images, loaded from
 * bundled drawables. Setup follows lifecycle order: onAttach makes the image loader, onCreateView
 * inflates the layout and finds the eight views, and onViewCreated loads one drawable into each.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.socialmediavideoadsmaker.R;

public class UserGuideFragment extends BaseFragment2 {
    public Activity activity;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Read right after super.onAttach, so it takes whatever baseActivity holds at that point.
        activity = baseActivity;
        imageLoader = new ImageLoader(activity);
    }

    /**
     * Declared as ImageLoader2, but onViewCreated casts it to ImageLoader; the cast holds because
     * onAttach stores an ImageLoader, and assigning another subtype would throw ClassCastException
     * there.
     */
    public ImageLoader2 imageLoader;
    public ImageView btnIcon1;
    public ImageView btnGuide1;
    public ImageView btnIcon2;
    public ImageView btnGuide2;
    public ImageView btnIcon3;
    public ImageView btnGuide3;
    public ImageView btnIcon4;
    public ImageView btnGuide4;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the system adds it to
        // the container.
        View view = inflater.inflate(R.layout.fragment_user_guide_three, container, false);
        btnGuide4 = (ImageView) view.findViewById(R.id.btnGuide4);
        btnGuide3 = (ImageView) view.findViewById(R.id.btnGuide3);
        btnGuide2 = (ImageView) view.findViewById(R.id.btnGuide2);
        btnGuide1 = (ImageView) view.findViewById(R.id.btnGuide1);
        btnIcon4 = (ImageView) view.findViewById(R.id.btnIcon4);
        btnIcon3 = (ImageView) view.findViewById(R.id.btnIcon3);
        btnIcon2 = (ImageView) view.findViewById(R.id.btnIcon2);
        btnIcon1 = (ImageView) view.findViewById(R.id.btnIcon1);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Each loadDrawable call pairs one view with one drawable; the guide images use the
        // drawable names ending in an underscore, the icons the ones without.
        super.onViewCreated(view, savedInstanceState);

        ((ImageLoader) imageLoader).loadDrawable(btnIcon1, R.drawable.ic_user_guide_graphics);

        ((ImageLoader) imageLoader).loadDrawable(btnIcon2, R.drawable.ic_user_guide_shape);

        ((ImageLoader) imageLoader).loadDrawable(btnIcon3, R.drawable.ic_user_guide_text_art);

        ((ImageLoader) imageLoader).loadDrawable(btnIcon4, R.drawable.ic_user_guide_my_art);

        ((ImageLoader) imageLoader).loadDrawable(btnGuide1, R.drawable.ic_user_guide_graphics_);

        ((ImageLoader) imageLoader).loadDrawable(btnGuide2, R.drawable.ic_user_guide_shape_);

        ((ImageLoader) imageLoader).loadDrawable(btnGuide3, R.drawable.ic_user_guide_text_art_);

        ((ImageLoader) imageLoader).loadDrawable(btnGuide4, R.drawable.ic_user_guide_my_art_);

    }


}
