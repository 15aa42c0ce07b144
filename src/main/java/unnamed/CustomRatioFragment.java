/*
 * Shows a grid of preset aspect-ratio buttons plus a custom-ratio button, and launches the
 * background editor for the chosen ratio. Ratios come from the custom_ratio.json asset, parsed
 * once in onCreate into a list that each button indexes by a fixed position. A click stores that
 * index in the position field, then either launches at once for ad-free users or shows an
 * interstitial whose close or not-ready callback launches with the stored index. The editor is
 * started for a result, and a matching result code finishes the host activity. Banner and
 * interstitial ads are loaded, paused, resumed and destroyed along with the fragment lifecycle.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.LoadAdError;
import com.google.gson.Gson;
import com.socialmediavideoadsmaker.R;
import com.ui.activity.BaseFragmentActivity;
import com.ui.fragment.background.new_ui.BackgroundActivityPortrait;

import java.util.ArrayList;

/**
 * Acts both as the click listener for every ratio button and as the ad listener passed to
 * showInterstitialAd, so the ad callbacks below resume the flow that a click started.
 */
public class CustomRatioFragment extends BaseFragment4 implements View.OnClickListener, AdManager3.AdListener {
    private final String TAG = "CustomRatioFragment";
    /**
     * Index into customRatioArrayList of the last clicked ratio, -1 until a click. It is a field
     * because the ad callbacks receive no index and must read it from here.
     */
    private int position = -1;
    private ImageLoader imageLoader;
    private AppCompatImageView btn_gen_portrait_13_16, btn_gen_vertical_2_3, btn_gen_square_1_1, btn_gen_portrait_9_16, btn_gen_horizontal_16_9, btn_gen_vertical_4_5, btn_link_horizontal_16_9, btn_link_portrait_9_16, btn_link_square_1_1, btn_link_vertical_2_3, btn_link_vertical_4_5, btn_youtube_horizontal_16_9, btn_twi_square_1_1,
            btn_twi_horizontal_16_9, btn_insta_portrait_9_16, btn_insta_square_1_1, btn_insta_vertical_4_5, btn_fb_horizontal_16_9, btn_fb_portrait_9_16, btn_fb_square_1_1, btn_fb_vertical_2_3, btn_fb_vertical_4_5;
    /**
     * Ratio presets parsed from the asset in onCreate; stays null if the activity was not alive
     * then, in which case launchEditorWithRatio does nothing.
     */
    private ArrayList<CustomRatio> customRatioArrayList;
    private RecyclerView listAllCustomRatio;
    private AccountDatabaseUtils databaseUtils;
    private CardRepository reEditDAO;

    /**
     * Orientation flag sent to the editor; reassigned on each launch from the chosen ratio's width
     * and height.
     */
    public int ori_type = ApiConfig.initialPage;

    private TextView proLable;
    private FrameLayout frameLayout;
    private AppCompatImageView btnCustomRatio;

    public CustomRatioFragment() {
        // Required empty public constructor
    }

    /**
     * Compares the result code, not the request code, with the value launchEditorWithRatio passes
     * to startActivityForResult; when the editor returns that code, the host activity is closed
     * too, provided it is alive and this fragment is still attached.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 3112) {
            if (AppUtils.isContextAlive(baseActivity) && isAdded()) {
                baseActivity.finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.drawer_custom_ratio);
        databaseUtils = new AccountDatabaseUtils(baseActivity);
        reEditDAO = new CardRepository(baseActivity);

        // The list is only loaded while the activity is alive; Gson builds a CustomRatioResponse
        // from the asset text, and its getCustomRatio list becomes the table that button positions
        // index into.
        if (AppUtils.isContextAlive(baseActivity)) {
            CustomRatioResponse customRatioCon = new Gson().fromJson(ErrorUtils.readAssetFile(baseActivity, "custom_ratio.json"), CustomRatioResponse.class);

            if (customRatioCon.getCustomRatio() != null) {
                customRatioCon.getCustomRatio().size();
            }
            customRatioArrayList = customRatioCon.getCustomRatio();
        }

        // One loader for the whole fragment, shared by every loadDrawable call in onViewCreated.
        imageLoader = new ImageLoader(baseActivity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the ratio grid and caches each button; these ids must match the cases tested in
        // onClick, or a tap reaches no case and does nothing.
        View view = inflater.inflate(R.layout.fragment_custom_ratio_new, container, false);
        // Holds the banner ad; onResume hides it once the ad-free purchase is known.
        frameLayout = view.findViewById(R.id.bannerAdView);
        btnCustomRatio = view.findViewById(R.id.btnCustomRatio);
        proLable = view.findViewById(R.id.proLable);

        btn_gen_portrait_13_16 = view.findViewById(R.id.btn_gen_portrait_13_16);
        btn_gen_vertical_2_3 = view.findViewById(R.id.btn_gen_vertical_2_3);
        btn_gen_square_1_1 = view.findViewById(R.id.btn_gen_square_1_1);
        btn_gen_portrait_9_16 = view.findViewById(R.id.btn_gen_portrait_9_16);
        btn_gen_horizontal_16_9 = view.findViewById(R.id.btn_gen_horizontal_16_9);
        btn_gen_vertical_4_5 = view.findViewById(R.id.btn_gen_vertical_4_5);

        btn_link_horizontal_16_9 = view.findViewById(R.id.btn_link_horizontal_16_9);
        btn_link_portrait_9_16 = view.findViewById(R.id.btn_link_portrait_9_16);
        btn_link_square_1_1 = view.findViewById(R.id.btn_link_square_1_1);
        btn_link_vertical_2_3 = view.findViewById(R.id.btn_link_vertical_2_3);
        btn_link_vertical_4_5 = view.findViewById(R.id.btn_link_vertical_4_5);

        btn_youtube_horizontal_16_9 = view.findViewById(R.id.btn_youtube_horizontal_16_9);

        btn_twi_square_1_1 = view.findViewById(R.id.btn_twi_square_1_1);
        btn_twi_horizontal_16_9 = view.findViewById(R.id.btn_twi_horizontal_16_9);

        btn_insta_portrait_9_16 = view.findViewById(R.id.btn_insta_portrait_9_16);
        btn_insta_square_1_1 = view.findViewById(R.id.btn_insta_square_1_1);
        btn_insta_vertical_4_5 = view.findViewById(R.id.btn_insta_vertical_4_5);

        btn_fb_horizontal_16_9 = view.findViewById(R.id.btn_fb_horizontal_16_9);
        btn_fb_portrait_9_16 = view.findViewById(R.id.btn_fb_portrait_9_16);
        btn_fb_square_1_1 = view.findViewById(R.id.btn_fb_square_1_1);
        btn_fb_vertical_2_3 = view.findViewById(R.id.btn_fb_vertical_2_3);
        btn_fb_vertical_4_5 = view.findViewById(R.id.btn_fb_vertical_4_5);
        return view;
    }

    /**
     * Fills every button with its preview drawable, routes all clicks to onClick, and, for users
     * without the ad-free purchase, starts loading a top banner and the interstitial that
     * showItemClickAd later shows.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The casts below depend on onCreate having assigned an ImageLoader to imageLoader.
        super.onViewCreated(view, savedInstanceState);

        ((ImageLoader) imageLoader).loadDrawable(btnCustomRatio, R.drawable.ic_custom_size_pro_new);

        ((ImageLoader) imageLoader).loadDrawable(btn_fb_vertical_4_5, R.drawable.fb_vertical_4_5);
        ((ImageLoader) imageLoader).loadDrawable(btn_fb_vertical_2_3, R.drawable.fb_vertical_2_3);
        ((ImageLoader) imageLoader).loadDrawable(btn_fb_square_1_1, R.drawable.fb_square_1_1);
        ((ImageLoader) imageLoader).loadDrawable(btn_fb_portrait_9_16, R.drawable.fb_portrait_9_16);
        ((ImageLoader) imageLoader).loadDrawable(btn_fb_horizontal_16_9, R.drawable.fb_horizontal_16_9);

        ((ImageLoader) imageLoader).loadDrawable(btn_insta_vertical_4_5, R.drawable.insta_vertical_4_5);
        ((ImageLoader) imageLoader).loadDrawable(btn_insta_square_1_1, R.drawable.insta_square_1_1);
        ((ImageLoader) imageLoader).loadDrawable(btn_insta_portrait_9_16, R.drawable.insta_portrait_9_16);

        ((ImageLoader) imageLoader).loadDrawable(btn_twi_horizontal_16_9, R.drawable.twi_horizontal_16_9);
        ((ImageLoader) imageLoader).loadDrawable(btn_twi_square_1_1, R.drawable.twi_square_1_1);

        ((ImageLoader) imageLoader).loadDrawable(btn_youtube_horizontal_16_9, R.drawable.youtube_horizontal_16_9);

        ((ImageLoader) imageLoader).loadDrawable(btn_link_horizontal_16_9, R.drawable.link_horizontal_16_9);
        ((ImageLoader) imageLoader).loadDrawable(btn_link_portrait_9_16, R.drawable.link_portrait_9_16);
        ((ImageLoader) imageLoader).loadDrawable(btn_link_square_1_1, R.drawable.link_square_1_1);
        ((ImageLoader) imageLoader).loadDrawable(btn_link_vertical_2_3, R.drawable.link_vertical_2_3);
        ((ImageLoader) imageLoader).loadDrawable(btn_link_vertical_4_5, R.drawable.link_vertical_4_5);

        ((ImageLoader) imageLoader).loadDrawable(btn_gen_portrait_13_16, R.drawable.gen_portrait_13_16);
        ((ImageLoader) imageLoader).loadDrawable(btn_gen_vertical_2_3, R.drawable.gen_vertical_2_3);
        ((ImageLoader) imageLoader).loadDrawable(btn_gen_square_1_1, R.drawable.gen_square_1_1);
        ((ImageLoader) imageLoader).loadDrawable(btn_gen_portrait_9_16, R.drawable.gen_portrait_9_16);
        ((ImageLoader) imageLoader).loadDrawable(btn_gen_horizontal_16_9, R.drawable.gen_horizontal_16_9);
        ((ImageLoader) imageLoader).loadDrawable(btn_gen_vertical_4_5, R.drawable.gen_vertical_4_5);


        // Every preset and the custom button share this one listener; onClick tells them apart by
        // view id.
        btn_gen_portrait_13_16.setOnClickListener(this);
        btn_gen_vertical_2_3.setOnClickListener(this);
        btn_gen_square_1_1.setOnClickListener(this);
        btn_gen_portrait_9_16.setOnClickListener(this);
        btn_gen_horizontal_16_9.setOnClickListener(this);
        btn_gen_vertical_4_5.setOnClickListener(this);

        btn_link_horizontal_16_9.setOnClickListener(this);
        btn_link_portrait_9_16.setOnClickListener(this);
        btn_link_square_1_1.setOnClickListener(this);
        btn_link_vertical_2_3.setOnClickListener(this);
        btn_link_vertical_4_5.setOnClickListener(this);

        btn_youtube_horizontal_16_9.setOnClickListener(this);

        btn_twi_square_1_1.setOnClickListener(this);
        btn_twi_horizontal_16_9.setOnClickListener(this);

        btn_insta_portrait_9_16.setOnClickListener(this);
        btn_insta_square_1_1.setOnClickListener(this);
        btn_insta_vertical_4_5.setOnClickListener(this);

        btn_fb_horizontal_16_9.setOnClickListener(this);
        btn_fb_portrait_9_16.setOnClickListener(this);
        btn_fb_square_1_1.setOnClickListener(this);
        btn_fb_vertical_2_3.setOnClickListener(this);
        btn_fb_vertical_4_5.setOnClickListener(this);

        btnCustomRatio.setOnClickListener(this);

        // Ads are only requested for users without the ad-free purchase, the same users who take
        // the interstitial path in showItemClickAd.
        if (!PrefsManager.getInstance().isPurchasedAdFree()) {
            if (frameLayout != null) {
                AdManager2.getInstance().loadBannerAd(frameLayout, getLifecycleActivity(), true, AdManager2.AdPosition.TOP, null);
            }
            if (AdManager2.getInstance() != null) {
                // Preloads the interstitial for the same INSIDE_EDITOR placement that
                // showItemClickAd shows, so it can be ready before a button is tapped.
                AdManager2.getInstance().loadInterstitialAd(AdManager3.AdPlacement.INSIDE_EDITOR);
            }
        }
    }

    /**
     * Ad-listener hook that ends the loading indicator started by showProgressDialog.
     */
    @Override
    public void hideProgressDialog() {
        hideProgressBar();
    }

    /**
     * Ad-listener hook that shows a progress bar labelled with the loading_ad string.
     */
    @Override
    public void showProgressDialog() {
        showProgressBarWithoutHide(getString(R.string.loading_ad));
    }

    /**
     * Ad-listener path for an interstitial that is not ready: go straight to the editor using the
     * index stored by onClick.
     */
    @Override
    public void notLoadedYetGoAhead() {
        launchEditorWithRatio(position);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {

    }

    /**
     * After the interstitial closes, the editor opens with the index stored by onClick.
     */
    @Override
    public void onAdClosed() {
        launchEditorWithRatio(position);
    }

    /**
     * Looks up the preset at the given index, derives an orientation from it, and starts
     * BackgroundActivityPortrait for a result with the ratio packed into a nested bundle. The
     * index must lie within the loaded list; the list null check covers only the case where
     * onCreate loaded nothing.
     */
    public final void launchEditorWithRatio(int position) {
        if (customRatioArrayList != null && customRatioArrayList.get(position) != null && position != -1) {
            float rWidth = (float) customRatioArrayList.get(position).getWidth();
            float rHeight = (float) customRatioArrayList.get(position).getHeight();

            if (AppUtils.isContextAlive(baseActivity)) {
                // Landscape only when width exceeds height: 16x9 gives 16 - 9 = 7 > 0, so ori_type
                // is 0; 9x16 gives -7 and a square 1x1 gives 0, and both take
                // ApiConfig.initialPage.
                if (rWidth - rHeight <= 0) {
                    ori_type = ApiConfig.initialPage;
                } else {
                    ori_type = 0;
                }
                Intent i = new Intent(baseActivity, BackgroundActivityPortrait.class);
                Bundle bundle = new Bundle();
                // The same width and height go out twice, once as the sample size and once as the
                // image ratio, and the boolean flag marks the design as create-your-own.
                bundle.putInt("orientation", ori_type);
                bundle.putFloat("sample_width", rWidth);
                bundle.putFloat("sample_height", rHeight);
                // The background screen builds the design and its crop from the image ratio.
                bundle.putFloat("image_ratio_width", rWidth);
                bundle.putFloat("image_ratio_height", rHeight);
                bundle.putBoolean("selected_create_your_own", true);

                // The editor reads every value from the nested bundle extra; the request code
                // passed here is the value onActivityResult tests as the result code.
                i.putExtra("bundle", bundle);
                startActivityForResult(i, 3112);
            }
        }
    }

    /**
     * Maps each button to a fixed index into the preset list: fb 0 to 4, insta 5 to 7, twi 8 and
     * 9, youtube 10, link 11 to 15, gen 16 to 21. The index goes into the position field before
     * showItemClickAd so the ad callbacks can read it later.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_gen_portrait_13_16:
                position = 16;
                showItemClickAd(position);
                break;
            case R.id.btn_gen_vertical_2_3:
                position = 17;
                showItemClickAd(position);
                break;
            case R.id.btn_gen_square_1_1:
                position = 18;
                showItemClickAd(position);
                break;
            case R.id.btn_gen_portrait_9_16:
                position = 19;
                showItemClickAd(position);
                break;
            case R.id.btn_gen_horizontal_16_9:
                position = 20;
                showItemClickAd(position);
                break;
            case R.id.btn_gen_vertical_4_5:
                position = 21;
                showItemClickAd(position);
                break;

            case R.id.btn_link_horizontal_16_9:
                position = 15;
                showItemClickAd(position);
                break;
            case R.id.btn_link_portrait_9_16:
                position = 14;
                showItemClickAd(position);
                break;
            case R.id.btn_link_square_1_1:
                position = 13;
                showItemClickAd(position);
                break;
            case R.id.btn_link_vertical_2_3:
                position = 12;
                showItemClickAd(position);
                break;
            case R.id.btn_link_vertical_4_5:
                position = 11;
                showItemClickAd(position);
                break;

            case R.id.btn_youtube_horizontal_16_9:
                position = 10;
                showItemClickAd(position);
                break;

            case R.id.btn_twi_square_1_1:
                position = 9;
                showItemClickAd(position);
                break;
            case R.id.btn_twi_horizontal_16_9:
                position = 8;
                showItemClickAd(position);
                break;

            case R.id.btn_insta_portrait_9_16:
                position = 7;
                showItemClickAd(position);
                break;
            case R.id.btn_insta_square_1_1:
                position = 6;
                showItemClickAd(position);
                break;
            case R.id.btn_insta_vertical_4_5:
                position = 5;
                showItemClickAd(position);
                break;

            case R.id.btn_fb_horizontal_16_9:
                position = 4;
                showItemClickAd(position);
                break;
            case R.id.btn_fb_portrait_9_16:
                position = 3;
                showItemClickAd(position);
                break;
            case R.id.btn_fb_square_1_1:
                position = 2;
                showItemClickAd(position);
                break;
            case R.id.btn_fb_vertical_2_3:
                position = 1;
                showItemClickAd(position);
                break;
            case R.id.btn_fb_vertical_4_5:
                position = 0;
                showItemClickAd(position);
                break;

            // The custom button uses index 22, the slot after the 22 presets, and skips the
            // interstitial; without the ad-free purchase it instead opens BaseFragmentActivity
            // with an empty bundle and the EXTRA_FRAGMENT_SIGNUP extra, and the editor is not
            // launched.
            case R.id.btnCustomRatio:
                if (PrefsManager.getInstance().isPurchasedAdFree()) {
                    position = 22;
                    launchEditorWithRatio(position);
                } else {
                    Bundle bundle = new Bundle();
                    Intent i = new Intent(baseActivity, BaseFragmentActivity.class);
                    i.putExtra("bundle", bundle);
                    i.putExtra("EXTRA_FRAGMENT_SIGNUP", 4);
                    startActivity(i);
                }
                break;
        }
    }

    /**
     * Ad-free users go straight to the editor with the given index; others get the interstitial
     * with this fragment as listener, and the launch then waits for onAdClosed or
     * notLoadedYetGoAhead, which read the position field rather than position2. If the activity is
     * no longer alive, the tap does nothing.
     */
    public void showItemClickAd(int position2) {
        if (PrefsManager.getInstance().isPurchasedAdFree()) {
            launchEditorWithRatio(position2);
        } else {
            if (AppUtils.isContextAlive(getLifecycleActivity())) {
                AdManager2.getInstance().showInterstitialAd(getLifecycleActivity(), this, AdManager3.AdPlacement.INSIDE_EDITOR, true);
            }
        }
    }

    /**
     * Resumes ads and, for ad-free users, hides the banner frame and its pro label together, only
     * when both views exist. Any error thrown here is caught and printed so it cannot break
     * resuming the fragment.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (AdManager2.getInstance() != null) {
                AdManager2.getInstance().resumeAds();
            }
            if (PrefsManager.getInstance().isPurchasedAdFree()) {
                if (frameLayout != null && proLable != null) {
                    frameLayout.setVisibility(View.GONE);
                    proLable.setVisibility(View.GONE);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Pauses ads while the fragment is not in the foreground, the counterpart of resumeAds in
     * onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (AdManager2.getInstance() != null)
            AdManager2.getInstance().pauseAds();
    }

    /**
     * Asks the shared ad manager to destroy its ads once this fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (AdManager2.getInstance() != null) {
            AdManager2.getInstance().destroyAds();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
