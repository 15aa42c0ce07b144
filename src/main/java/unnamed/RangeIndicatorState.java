/*
 * Holds the label, min/max flags and progress of a range indicator. toString prints the label and
 * flags, but not progress.
 */
package unnamed;

public class RangeIndicatorState {
    public String indicatorText;
    public boolean isMin;
    public boolean isMax;
    public float progress;

    @Override
    public String toString() {
        return Helpers.newBuilder("indicatorText: ").append(this.indicatorText).append(" ,isMin: ").append(this.isMin).append(" ,isMax: ").append(this.isMax).toString();
    }
}
