package unnamed;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;

/** Puts the loaded stars animation of the rate-us dialog into its rating player and plays it. */
public final class StarsCompositionListener implements LottieListener<LottieComposition> {
    public final RateUsDialog host;

    public StarsCompositionListener(RateUsDialog host) {
        this.host = host;
    }

    @Override
    public void onResult(LottieComposition composition) {
        if (host.lottiePlayerRating != null && composition != null) {
            host.lottiePlayerRating.setComposition(composition);
            host.lottiePlayerRating.playAnimation();
        }
    }
}
