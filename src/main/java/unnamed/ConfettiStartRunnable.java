package unnamed;

import nl.dionsegijn.konfetti.ParticleSystem;
import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;

/**
 * Posted when the rate-us dialog opens with its yes/no question: confetti in the dialog's colours
 * falling from above the top edge (the view is laid out by then), 150 pieces a second for up to
 * ten minutes as after a purchase; the No answer clears it.
 */
public final class ConfettiStartRunnable implements Runnable {
    public final RateUsDialog host;

    public ConfettiStartRunnable(RateUsDialog host) {
        this.host = host;
    }

    @Override
    public void run() {
        if (host.konfettiView == null) {
            return;
        }
        host.konfettiView.getActiveSystems().clear();
        ParticleSystem system = new ParticleSystem(host.konfettiView);
        system.addColors(host.confettiColors);
        system.setDirection(0.0, 359.0);
        system.setSpeed(1f, 5f);
        system.confettiConfig.fadeOutEnabled = true;
        system.confettiConfig.timeToLive = 700;
        system.addShapes(Shape.SQUARE);
        system.addSizes(new Size(10, 5f));
        system.setPosition(-50f, host.konfettiView.getWidth() + 50f, -50f, -50f);
        system.streamFor(150, 600000);
    }
}
