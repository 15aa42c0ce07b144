/*
 * Once a Lottie animation has loaded, switches the dialog's player to software rendering; until
 * then the player renders in whatever mode it already had.
 */
package unnamed;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieOnCompositionLoadedListener;
import com.airbnb.lottie.RenderMode;

public final class SoftwareRenderSetter implements LottieOnCompositionLoadedListener {
    public final RateUsDialog host;


    public SoftwareRenderSetter(RateUsDialog host) {
        this.host = host;
    }


    @Override
    public final void onCompositionLoaded(LottieComposition lottieComposition) {
        this.host.lottiePlayer.setRenderMode(RenderMode.SOFTWARE);
    }
}
