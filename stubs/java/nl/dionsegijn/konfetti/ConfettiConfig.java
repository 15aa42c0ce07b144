/*
 * Stand-in for konfetti (nl.dionsegijn:konfetti), which is not served: how long a particle lives
 * and whether it fades out towards the end.
 */
package nl.dionsegijn.konfetti;

public class ConfettiConfig {
    public boolean fadeOutEnabled = false;
    public long timeToLive = 2000L;
}
