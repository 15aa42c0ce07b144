package unnamed;

/**
 * A store that keeps nothing and returns null for every item.
 */
public class EmptyTrackTable implements IndexedStore {
    /**
     * Callers must handle null for every index.
     */
    @Override
    public SampleEntry getItem(int index) {
        return null;
    }

    /**
     * Ranges and removals are discarded.
     */
    @Override
    public void setRange(int index, long start, long length) {
    }

    @Override
    public void remove(int index) {
    }
}
