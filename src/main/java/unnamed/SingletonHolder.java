/*
 * Holds one shared ModeType, starting at NONE, in a lazily created single instance. getInstance
 * uses double-checked locking on the volatile field, so concurrent first calls share one new
 * instance.
 */
package unnamed;

public class SingletonHolder {
    public ModeType mode = ModeType.NONE;

    public static volatile SingletonHolder instance = null;

    public static SingletonHolder getInstance() {
        if (instance == null) {
            synchronized (SingletonHolder.class) {
                if (instance == null) {
                    instance = new SingletonHolder();
                }
            }
        }
        return instance;
    }
}
