/*
 * Callback that takes three strings; each implementer decides what they carry.
 */
package unnamed;

public interface Callback {
    void onResult(String firstArg, String secondArg, String thirdArg);
}
