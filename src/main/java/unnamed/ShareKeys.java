/*
 * Holds a key path built once, at class load, from six short JSON names.
 */
package unnamed;

public class ShareKeys {

    public static JsonReader2.KeyPathBuilder shareKeys;

    static {
        shareKeys = ((JsonReader2.KeyPathBuilder) null).of("s", "e", "o", "nm", "m", "hd");
    }
}
