package unnamed;

/**
 * The design being edited, as the auto-save worker writes it into its re-edit row. A design here
 * is one page, and tbl_re_edit holds it as DesignData JSON (as the editor saves it and the Projects
 * tab reads it), so the pages are that one DesignData.
 */
public class MultiPageJsonList extends DesignData {
}
