/*
 * Stand-in for konfetti (nl.dionsegijn:konfetti), which is not served: a particle emitter with the
 * builder members the app calls. streamFor hands it to its KonfettiView, which moves and draws the
 * particles frame by frame.
 */
package nl.dionsegijn.konfetti;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;

public class ParticleSystem {

    public final KonfettiView konfettiView;
    public final ConfettiConfig confettiConfig = new ConfettiConfig();
    public final ArrayList<Integer> colors = new ArrayList<>();
    public final ArrayList<Shape> shapes = new ArrayList<>();
    public final ArrayList<Size> sizes = new ArrayList<>();
    public final ArrayList<float[]> particles = new ArrayList<>();
    public final Random random = new Random();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public double minAngle = 0.0, maxAngle = 359.0;
    public float minSpeed = 1f, maxSpeed = 5f;
    public float minX, maxX, minY, maxY;
    public int particlesPerSecond;
    public long emittingTime;
    public long elapsed;
    public float pending;

    public ParticleSystem(KonfettiView konfettiView) {
        this.konfettiView = konfettiView;
    }

    public ParticleSystem addColors(List<Integer> colors) {
        this.colors.addAll(colors);
        return this;
    }

    public ParticleSystem setDirection(double minDegrees, double maxDegrees) {
        this.minAngle = minDegrees;
        this.maxAngle = maxDegrees;
        return this;
    }

    public ParticleSystem setSpeed(float minSpeed, float maxSpeed) {
        this.minSpeed = minSpeed;
        this.maxSpeed = maxSpeed;
        return this;
    }

    public ParticleSystem addShapes(Shape... shapes) {
        for (Shape shape : shapes) {
            this.shapes.add(shape);
        }
        return this;
    }

    public ParticleSystem addSizes(Size... sizes) {
        for (Size size : sizes) {
            this.sizes.add(size);
        }
        return this;
    }

    public ParticleSystem setPosition(float minX, float maxX, float minY, float maxY) {
        this.minX = minX;
        this.maxX = maxX;
        this.minY = minY;
        this.maxY = maxY;
        return this;
    }

    /** Emits particlesPerSecond particles a second for emittingTime ms. */
    public void streamFor(int particlesPerSecond, long emittingTime) {
        this.particlesPerSecond = particlesPerSecond;
        this.emittingTime = emittingTime;
        konfettiView.start(this);
    }

    public boolean isDone() {
        return elapsed >= emittingTime && particles.isEmpty();
    }

    /** Moves the system on by deltaMs and draws it; a particle is {x, y, vx, vy, age, color, size, shape}. */
    public void render(Canvas canvas, long deltaMs, float density) {
        elapsed += deltaMs;
        if (elapsed < emittingTime) {
            pending += particlesPerSecond * deltaMs / 1000f;
            while (pending >= 1f) {
                pending -= 1f;
                double angle = Math.toRadians(minAngle + random.nextDouble() * (maxAngle - minAngle));
                float speed = minSpeed + random.nextFloat() * (maxSpeed - minSpeed);
                Size size = sizes.isEmpty() ? new Size(10, 5f) : sizes.get(random.nextInt(sizes.size()));
                int color = colors.isEmpty() ? 0xFFFFFFFF : colors.get(random.nextInt(colors.size()));
                int shape = shapes.isEmpty() ? 0 : shapes.get(random.nextInt(shapes.size())).ordinal();
                particles.add(new float[]{minX + random.nextFloat() * (maxX - minX), minY + random.nextFloat() * (maxY - minY),
                        (float) (Math.cos(angle) * speed), (float) (Math.sin(angle) * speed), 0f, color, size.sizeInDp * density, shape});
            }
        }
        float frames = deltaMs / 16f;
        Iterator<float[]> iterator = particles.iterator();
        while (iterator.hasNext()) {
            float[] p = iterator.next();
            p[4] += deltaMs;
            p[3] += 0.1f * frames;
            p[0] += p[2] * frames;
            p[1] += p[3] * frames;
            if (p[4] > confettiConfig.timeToLive || p[1] > canvas.getHeight() + p[6]) {
                iterator.remove();
                continue;
            }
            int alpha = confettiConfig.fadeOutEnabled ? (int) (255 * (1f - p[4] / confettiConfig.timeToLive)) : 255;
            paint.setColor((int) p[5]);
            paint.setAlpha(Math.max(0, Math.min(255, alpha)));
            if ((int) p[7] == Shape.CIRCLE.ordinal()) {
                canvas.drawCircle(p[0], p[1], p[6] / 2f, paint);
            } else {
                canvas.drawRect(p[0], p[1], p[0] + p[6], p[1] + p[6], paint);
            }
        }
    }
}
