/*
 * Callback interface for reporting check, click, rename and export actions on the item at a given
 * list position.
 */
package unnamed;

public interface AccountActionListener {
    void onItemChecked(int position, Boolean isChecked);
    void onItemClick(int position, Object item);
    void onItemRename(int position,String videoDuration,String view, boolean refresh,String s);
    void onItemExport(int position,String s,String s1,boolean refresh,String s2,CreditNote2 videoTemplate,MusicList2 template_type);
}
