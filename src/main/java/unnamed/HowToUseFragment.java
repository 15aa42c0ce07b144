/*
 * Shows a help screen of five image tiles, each opening ObFontBaseFragmentActivity with its own
 * number passed as the "EXTRA_FRAGMENT_SIGNUP" extra. A banner ad is shown only when FontManager
 * reports no purchase and the network is connected. The purchase flag is captured in onCreate and
 * compared again in onResume, so the banner is hidden after a purchase made while the screen was
 * away.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talrono.obfontpicker.ui.activity.ObFontBaseFragmentActivity;

public class HowToUseFragment extends BaseToolbarFragment {
    /**
     * Declared as ImageLoader2 but given an ImageLoader, which is why onViewCreated casts it back
     * before calling loadImage.
     */
    private ImageLoader2 imageLoader;
    private String TAG = "ObFontHowToUseMainFragment";
    private ImageView imgDownloadNewFont, imgInstallYouOwn, imgGboard, imgSamsung, imgSwift;
    private FrameLayout adaptiveBannerFrameLayout;
    /**
     * A snapshot of the purchase flag taken in onCreate and compared in onResume to spot a change.
     */
    private boolean isPurchase = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onCreate runs before onCreateView and onViewCreated, so the loader is ready when the
        // images are loaded.
        imageLoader = new ImageLoader(baseActivity);

        isPurchase = FontManager.getInstance().isPurchased;

        setToolbarTitle(getString(StringRes2.ob_font_title_how_to_use));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(LayoutIds.ob_font_how_to_use_main_fragment, container, false);

        imgDownloadNewFont = view.findViewById(ViewIds2.imgDownloadNewFont);
        imgInstallYouOwn = view.findViewById(ViewIds2.imgInstallYouOwn);
        imgGboard = view.findViewById(ViewIds2.imgGboard);
        imgSamsung = view.findViewById(ViewIds2.imgSamsung);
        imgSwift = view.findViewById(ViewIds2.imgSwift);
        adaptiveBannerFrameLayout = view.findViewById(ViewIds2.bannerAdView);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ErrorUtils.logError();

        // onDetach clears the same two fields, so whichever of the two runs second finds them
        // already null.
        if (TAG != null) {
            TAG = null;
        }
        if (adaptiveBannerFrameLayout != null) {
            adaptiveBannerFrameLayout = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ErrorUtils.logError();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        ErrorUtils.logError();
        if (TAG != null) {
            TAG = null;
        }
        if (adaptiveBannerFrameLayout != null) {
            adaptiveBannerFrameLayout = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The fragment acts only on a change: going from false to true hides the banner, while
        // going from true to false just updates the flag.
        if (FontManager.getInstance().isPurchased != isPurchase) {
            isPurchase = FontManager.getInstance().isPurchased;
            if (isPurchase && adaptiveBannerFrameLayout != null) {
                adaptiveBannerFrameLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each drawable is loaded into the tile found for it in onCreateView.
        if (imageLoader != null) {
            ((ImageLoader) imageLoader).loadImage(imgDownloadNewFont, DrawableIds.ob_font_img_download);
            ((ImageLoader) imageLoader).loadImage(imgInstallYouOwn, DrawableIds.ob_font_img_custom);
            ((ImageLoader) imageLoader).loadImage(imgGboard, DrawableIds.ob_font_img_gboard);
            ((ImageLoader) imageLoader).loadImage(imgSamsung, DrawableIds.ob_font_img_samsung);
            ((ImageLoader) imageLoader).loadImage(imgSwift, DrawableIds.ob_font_img_swift);
        }

        imgDownloadNewFont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tile passes a different number from 3 to 7, which the receiving activity
                // reads from the extra.
                openSubHowToUseFragment(3);
            }
        });

        imgInstallYouOwn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSubHowToUseFragment(4);
            }
        });

        imgGboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSubHowToUseFragment(5);
            }
        });

        imgSamsung.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSubHowToUseFragment(6);
            }
        });

        imgSwift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSubHowToUseFragment(7);
            }
        });

        // The banner frame is made visible before the ad is requested into it; otherwise it is
        // hidden.
        if (!FontManager.getInstance().isPurchased && NetworkUtils.isConnected(baseActivity)) {

            adaptiveBannerFrameLayout.setVisibility(View.VISIBLE);
            AdManager2.getInstance().showBanner(adaptiveBannerFrameLayout, baseActivity, true, AdManager2.AdPosition.TOP, null);

        } else {

            if (adaptiveBannerFrameLayout != null) {
                adaptiveBannerFrameLayout.setVisibility(View.GONE);
            }
        }
    }

    public void openSubHowToUseFragment(int fragment) {
        // Without a network connection the tap does nothing.
        if (NetworkUtils.isConnected(baseActivity)) {
            Intent intent = new Intent(baseActivity, ObFontBaseFragmentActivity.class);
            intent.putExtra("EXTRA_FRAGMENT_SIGNUP", fragment);
            baseActivity.startActivity(intent);
        }
    }
}
