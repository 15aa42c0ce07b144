package unnamed;

/**
 * Store of partly downloaded files by download id: the entry, its progress and its removal.
 */
public interface IndexedStore {

    SampleEntry getItem(int index);

    void setRange(int index, long start, long length);

    void remove(int index);
}
