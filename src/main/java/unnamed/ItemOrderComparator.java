/*
 * Sorts SortableItem objects in ascending order of their orderInfo.order value. The task passed to
 * the constructor is not kept.
 */
package unnamed;

import java.util.Comparator;

public class ItemOrderComparator implements Comparator {
    public ItemOrderComparator(ItemSorter.Task task) {
    }

    @Override // java.util.Comparator
    public int compare(Object first, Object second) {
        SortableItem firstItem = (SortableItem) first;
        SortableItem secondItem = (SortableItem) second;
        return ErrorUtils.signum(firstItem.getOrderInfo().order - secondItem.getOrderInfo().order);
    }
}
