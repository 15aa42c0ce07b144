/*
 * Callbacks for list clicks by position, optionally with an item or type, and for closing items or
 * schedules.
 */
package unnamed;

public interface ItemClickListener3 {
    void onItemClick(int pos, ProfileDetail listItem);
    void onItemClick(int pos, String type);
    void onItemClick(int pos);
    void onItemCloseListener(String type, String parentId, int pos);
    void onScheduleCloseListener(String type, int pos, String scheduleId, String currencyCode);

}
