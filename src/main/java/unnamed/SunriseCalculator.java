/*
 * Computes a pair of event times around a given moment and position, plus a status flag, and
 * stores them in instance fields that callers read after calculate returns. Each call overwrites
 * all three fields. The static instance field holds a shared object, but calculate does not read
 * it.
 */
package unnamed;

public class SunriseCalculator {

    public long previousTime;
    public long nextTime;
    public int status;

    public static SunriseCalculator instance = null;

    // Sets nextTime (sunset) and previousTime (sunrise) around gmtMillis; status is 0 while the sun
    // is up and 1 otherwise. Both times are -1 when the sun does not rise or does not set.
    public void calculate(long gmtMillis, double lat, double lng) {
        float F1 = (gmtMillis - 946728000000L) / 8.64E07F;
        float F2 = 0.01720197F * F1 + 6.24006F;
        double meanAnomaly = F2;
        double center = Math.sin(meanAnomaly) * 0.03341960161924362;
        double trueAnomaly = Math.sin(2.0F * F2) * 0.00034906598739326 + (center + meanAnomaly);
        double F_ = Math.sin(F2 * 3.0F) * 5.236000106378924e-06 + trueAnomaly + 1.796593063 + 3.141592653589793;
        double omega = -lng / 360.0;
        double n = F1 - 0.0009F;
        double jNoon = Math.round(n - omega) + 0.0009F;
        double j = Math.sin(meanAnomaly) * 0.0053 + (jNoon + omega);
        j = Math.sin(2.0 * F_) * -0.0069 + j;
        double declination = Math.asin(Math.sin(0.4092797040939331) * Math.sin(F_));
        double latRad = 0.01745329238474369 * lat;
        // A value outside the range -1 to 1 has no arccosine, so the two branches below handle it
        // without computing times.
        double cos = (Math.sin(-0.10471975803375244) - Math.sin(declination) * Math.sin(latRad))
                / (Math.cos(declination) * Math.cos(latRad));
        if (cos >= 1.0) {
            status = 1;
            nextTime = -1;
            previousTime = -1;
        } else if (cos <= -1.0) {
            status = 0;
            nextTime = -1;
            previousTime = -1;
        } else {
            // arccos lies between 0 and 0.5 and is added to and subtracted from j, so the two
            // times lie symmetrically about j.
            double arccos = (float) (Math.acos(cos) / 6.283185307179586);
            nextTime = Math.round((j + arccos) * 8.64E07) + 946728000000L;
            previousTime = Math.round((j - arccos) * 8.64E07) + 946728000000L;

            // Status is 0 only when gmtMillis lies strictly between the two times; a time equal to
            // either bound gives 1.
            if (previousTime < gmtMillis && nextTime > gmtMillis) {
                status = 0;
            } else {
                status = 1;
            }
        }
    }

}
