package unnamed;

/**
 * SpringAnimator computes the motion of a spring in a physical system. It computes position and velocity
 * for time elapsed.
 */
public final class SpringAnimator {

    // State variables.
    public double lastPosition;
    /**
     * Cached by computeAt on its first call after mInitialized becomes false, and reused on later
     * calls.
     */
    public double lastVelocity;
    public double dampedFrequency;
    public double overdampedRootOne;
    public double overdampedRootTwo;

    // This bean holds the result of the computation in computeAt method. This is used to avoid
    // object creation for each computeAt method call.
    public final PhysicsAnimation.MotionState result = new PhysicsAnimation.MotionState();

    /** The natural frequency of the spring, the square root of its stiffness. **/
    public double angularFrequency = Math.sqrt(1500.0);
    /** The damping ratio of the spring, or 'bounciness' of the spring. **/
    public double dampingRatio = 0.5;
    /**
     * Internal state to hold a value that informs SpringAnimator of staleness of the internal state.
     */
    public boolean mInitialized = false;
    /**
     * The value at which the spring should eventually settle. Note that this has to be Double.MAX_VALUE for the
     * spring to be considered as not set.
     */
    public double finalPosition = Double.MAX_VALUE;

    /**
     * Default constructor of SpringAnimator.
     */
    public SpringAnimator() {
    }

    /**
     * Constructor that creates a SpringAnimator with the given final position.
     *
     * @param finalPosition of the SpringAnimator.
     */
    public SpringAnimator(float finalPosition) {
        // A widened float can never equal Double.MAX_VALUE, so this constructor always leaves the
        // spring counted as set.
        this.finalPosition = finalPosition;
    }


    /**
     * Set stiffness of the SpringAnimator.
     *
     * @param stiffness must be a positive number.
     * @return the SpringAnimator instance that the stiffness is set on.
     * @throws IllegalArgumentException when the given stiffness is not a positive number.
     */
    public SpringAnimator setStiffness(float stiffness) {
        if (stiffness <= 0) {
            throw new IllegalArgumentException("Spring stiffness constant must be positive.");
        }
        // Stiffness 1500 gives about 38.73 rad/s. Clearing mInitialized makes the next computeAt
        // recompute the roots and the damped frequency.
        this.angularFrequency = Math.sqrt(stiffness);
        mInitialized = false;
        return this;
    }


    /**
     * Calculates the position and velocity for the given animation time. Use this method to animate the value with animation time. Animation time is
     * elapsed time since the start value was set.
     *
     * @param lastDisplayedPosition The last computed position of the spring.
     * @param lastDisplayedVelocity The last computed velocity of the spring.
     * @param timeElapsed           Time elapsed in milliseconds since the spring was set to motion.
     * @return computed position and velocity within {@link PhysicsAnimation.MotionState} object.
     */
    public PhysicsAnimation.MotionState computeAt(double lastDisplayedPosition, double lastDisplayedVelocity, long timeElapsed) {
        if (!mInitialized) {
            // Double.MAX_VALUE is the marker for an unset final position.
            if (finalPosition == Double.MAX_VALUE) {
                throw new IllegalStateException("Error: Final position of " +
                        "the spring must be set before the animation starts");
            }
            // A ratio of exactly 1 needs nothing cached, because the critically damped case uses
            // angularFrequency directly.
            if (dampingRatio > 1) {
                // Overdamped spring
                overdampedRootOne =
                        -dampingRatio * angularFrequency + angularFrequency * Math.sqrt(dampingRatio * dampingRatio - 1);
                overdampedRootTwo =
                        -dampingRatio * angularFrequency - angularFrequency * Math.sqrt(dampingRatio * dampingRatio - 1);
            } else if (dampingRatio >= 0 && dampingRatio < 1) {
                // Underdamped spring
                dampedFrequency = angularFrequency * Math.sqrt(1 - dampingRatio * dampingRatio);
            }
            mInitialized = true;
        }

        // Milliseconds become seconds, so 16 ms gives 0.016.
        double deltaT = timeElapsed / 1000.0;
        // The motion is solved as the displacement from finalPosition, which is added back at the
        // end.
        double l = lastDisplayedPosition - finalPosition;
        double r, velocity;
        if (dampingRatio > 1) {
            // Overdamped
            double coeffTwo = l * overdampedRootTwo - lastDisplayedVelocity;
            coeffTwo /= overdampedRootTwo - overdampedRootOne;
            double coeffOne = l - coeffTwo;
            r = coeffOne * Math.pow(Math.E, overdampedRootTwo * deltaT)
                    + coeffTwo * Math.pow(Math.E, overdampedRootOne * deltaT);
            velocity = coeffOne * overdampedRootTwo * Math.pow(Math.E, overdampedRootTwo * deltaT)
                    + coeffTwo * overdampedRootOne * Math.pow(Math.E, overdampedRootOne * deltaT);
        } else if (dampingRatio == 1) {
            // Critically damped
            double c1 = l;
            // From r = (c1 + c2·t)e^(-ωt), r'(0) = c2 - ω·c1, so c2 = v + ω·l.
            double c2 = lastDisplayedVelocity + angularFrequency * l;
            r = (c1 + c2 * deltaT) * Math.pow(Math.E, -angularFrequency * deltaT);
            velocity = -angularFrequency * r
                    + c2 * Math.pow(Math.E, -angularFrequency * deltaT);
        } else {
            // Underdamped
            double c1 = l;
            // The sine coefficient makes r'(0) = v: -ζω·c1 + c2·ωd = v.
            double c2 = (lastDisplayedVelocity + dampingRatio * angularFrequency * l)
                    * (1 / dampedFrequency);
            double cosCoeff = c1;
            double sinCoeff = c2;
            r = (cosCoeff * Math.cos(dampedFrequency * deltaT)
                    + sinCoeff * Math.sin(dampedFrequency * deltaT))
                    * Math.pow(Math.E, -dampingRatio * angularFrequency * deltaT);

            // This is the time derivative of r, using the product rule on the decay and the
            // oscillation.
            velocity = -angularFrequency * r * dampingRatio + Math.pow(Math.E,
                    -dampingRatio * angularFrequency * deltaT) *
                    ((-dampedFrequency * cosCoeff) *
                            Math.sin(dampedFrequency * deltaT)
                            + (c2 * dampedFrequency * Math.cos(dampedFrequency * deltaT)));
        }
        // Values are narrowed to float. The same result object is returned on every call, so
        // callers must copy it before calling again.
        result.value = (float) (finalPosition + r);
        result.velocity = (float) velocity;
        return result;
    }
}
