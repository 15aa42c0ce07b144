/*
 * Receives a loaded Lottie composition and starts it on the rate-us dialog's animation view. The
 * dialog's lottiePlayer field is read on every result, not at construction, so a player that is
 * set or cleared later is respected.
 */
package unnamed;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;

public final class LottieCompositionListener implements LottieListener {
    public final RateUsDialog rateUsDialog;

    public LottieCompositionListener(RateUsDialog rateUsDialog) {
        this.rateUsDialog = rateUsDialog;
    }

    @Override
    public final void onResult(Object obj) {
        RateUsDialog rateUsDialog = this.rateUsDialog;
        // The listener type is raw, so the result arrives as Object; anything other than a
        // composition throws ClassCastException here.
        LottieComposition lottieComposition = (LottieComposition) obj;
        LottieAnimationView lottieAnimationView = rateUsDialog.lottiePlayer;
        // A null player or a null composition leaves the dialog unchanged and nothing plays.
        if (lottieAnimationView != null && lottieComposition != null) {
            lottieAnimationView.setComposition(lottieComposition);
            rateUsDialog.lottiePlayer.playAnimation();
        }
    }
}
