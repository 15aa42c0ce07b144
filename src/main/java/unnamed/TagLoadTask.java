/*
 * Ensures the fragment's tag list ends with a TagItem of id -11, appending one and notifying the
 * adapter of the new last position when it is missing; any error is caught and printed.
 */
package unnamed;

public class TagLoadTask implements Runnable {
    public final FontFragment owner;
    public TagLoadTask(FontFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            if (owner.tagList.size() != 0) {
                // A null last element fails this test, so no item is added then.
                if ((owner.tagList.get(owner.tagList.size() - 1) != null && ((TagItem)owner.tagList.get(owner.tagList.size() - 1)).getId() != -11)) {
                    owner.tagList.add(new TagItem(-11));
                    owner.adapter.notifyItemInserted(owner.tagList.size() - 1);
                }
            } else {
                owner.tagList.add(new TagItem(-11));
                owner.adapter.notifyItemInserted(owner.tagList.size() - 1);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
