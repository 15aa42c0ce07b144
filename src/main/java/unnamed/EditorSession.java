package unnamed;

/**
 * What the editor's open tool panel is working on: the tag of the panel's selection and the
 * file name it locked. Both are cleared when the panel closes (back press, hiding the panel).
 */
public class EditorSession {
    public static String selectedTag = "";
    public static String lockedFileName = "";
}
