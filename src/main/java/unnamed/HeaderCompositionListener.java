package unnamed;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;

/** Puts a loaded header animation of the rate-us dialog into its player and plays it. */
public final class HeaderCompositionListener implements LottieListener<LottieComposition> {
    public final RateUsDialog host;

    public HeaderCompositionListener(RateUsDialog host) {
        this.host = host;
    }

    @Override
    public void onResult(LottieComposition composition) {
        if (host.lottiePlayer != null && composition != null) {
            host.lottiePlayer.setComposition(composition);
            host.lottiePlayer.playAnimation();
        }
    }
}
