/*
 * Orders SortableItem objects by the difference of their getSortInfo().order values, turned into a
 * compare result by ErrorHandler.toCompareResult; the ItemSorter argument is not kept.
 */
package unnamed;

import java.util.Comparator;

public class SortKeyComparator implements Comparator<SortableItem>
{
    public SortKeyComparator(ItemSorter owner) { }
    @Override
    public int compare(SortableItem first, SortableItem second) {
        int i = first.getSortInfo().order;
        return ErrorHandler.toCompareResult(i - second.getSortInfo().order);
    }
}
