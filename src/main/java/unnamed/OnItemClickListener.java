/*
 * Callback that receives an int and an object for one item click.
 */
package unnamed;

public interface OnItemClickListener {
    void onItemClick(int i, Object obj);
}
