package unnamed;

public final class SoftwareRenderSetter implements CompositionListener {
    public final RateUsDialog host;


    public SoftwareRenderSetter(RateUsDialog host) {
        this.host = host;
    }


    /**
     * Switches the dialog's Lottie player to software rendering once the composition loads.
     */
    @Override
    public final void onEvent(LottieComposition lottieComposition) {
        this.host.lottiePlayer.setRenderMode(RenderMode.SOFTWARE);
    }
}
