package unnamed;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieOnCompositionLoadedListener;
import com.airbnb.lottie.RenderMode;

/** Switches the rate-us dialog's stars player to software rendering once its composition loads. */
public final class StarsAnimationListener implements LottieOnCompositionLoadedListener {
    public final RateUsDialog host;

    public StarsAnimationListener(RateUsDialog host) {
        this.host = host;
    }

    @Override
    public void onCompositionLoaded(LottieComposition lottieComposition) {
        if (host.lottiePlayerRating != null) {
            host.lottiePlayerRating.setRenderMode(RenderMode.SOFTWARE);
        }
    }
}
