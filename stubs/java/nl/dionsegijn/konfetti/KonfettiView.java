/*
 * Stand-in for konfetti (nl.dionsegijn:konfetti), which is not served: the view that runs and
 * draws the started particle systems, with the members the app calls.
 */
package nl.dionsegijn.konfetti;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class KonfettiView extends View {

    public final ArrayList<ParticleSystem> systems = new ArrayList<>();
    public long lastFrame = -1L;

    public KonfettiView(Context context) {
        super(context);
    }

    public KonfettiView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The running systems; clearing the list stops them. */
    public List<ParticleSystem> getActiveSystems() {
        return systems;
    }

    public void start(ParticleSystem system) {
        systems.add(system);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long now = SystemClock.uptimeMillis();
        long delta = lastFrame < 0 ? 16L : Math.min(100L, now - lastFrame);
        lastFrame = now;
        float density = getResources().getDisplayMetrics().density;
        Iterator<ParticleSystem> iterator = systems.iterator();
        while (iterator.hasNext()) {
            ParticleSystem system = iterator.next();
            system.render(canvas, delta, density);
            if (system.isDone()) {
                iterator.remove();
            }
        }
        if (systems.isEmpty()) {
            lastFrame = -1L;
        } else {
            invalidate();
        }
    }
}
