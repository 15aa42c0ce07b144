/*
 * Holds one shared key-path builder created once from five fixed JSON key names.
 */
package unnamed;

public class ShapeKeys {

    public static JsonReader2.KeyPathBuilder keyPaths = JsonReader2.KeyPathBuilder.create("nm", "c", "o", "tr", "hd");
}
