/*
 * Stores two CoordinateAdjuster instances both as fields and inside a ValuePair. applyAdjustment
 * reads them back from the pair and passes the same coordinates, viewport and zoom to each
 * non-null adjuster, first then second, with a factor of 1.0. Subclasses supply adjust, which this
 * class does not call.
 */
package unnamed;

import android.graphics.Rect;

public abstract class BaseCoordinateAdjuster {

    public CoordinateAdjuster firstAdjuster;
    public CoordinateAdjuster secondAdjuster;
    public ValuePair adjusterPair;

    public BaseCoordinateAdjuster(CoordinateAdjuster first, CoordinateAdjuster second) {
        this.firstAdjuster = first;
        this.secondAdjuster = second;
        // applyAdjustment reads only this pair, so reassigning firstAdjuster or secondAdjuster
        // later does not change which adjusters run.
        this.adjusterPair = new ValuePair(
            firstAdjuster,
            secondAdjuster
        );
    }

    public void applyAdjustment(
        float baseX,
        float baseY,
        Rect viewport,
        float zoomLevel
    ) {
        CoordinateAdjuster firstAdj = this.adjusterPair.first;
        CoordinateAdjuster secondAdj = this.adjusterPair.second;

        if(firstAdj != null) {
            firstAdj.adjustCoordinate(baseX, baseY, viewport, zoomLevel, 1.0F);
        }

        if(secondAdj != null) {
            secondAdj.adjustCoordinate(baseX, baseY, viewport, zoomLevel, 1.0F);
        }
    }


    public abstract void adjust(
        float baseX,
        float baseY,
        float factor,
        Rect viewport,
        float zoomLevel
    );

}
