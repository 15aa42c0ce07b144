/*
 * A scheduled executor with one core thread whose DiscardPolicy silently drops any task it rejects
 * instead of throwing. The nested holder class creates one shared instance when it is first
 * accessed.
 */
package unnamed;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;

public final class DiscardingScheduledExecutor extends ScheduledThreadPoolExecutor {
    public static final int INITIAL_VALUE;

    static {
        INITIAL_VALUE = 0;
    }

    public static final class SingletonHolder {
        public static final DiscardingScheduledExecutor INSTANCE = new DiscardingScheduledExecutor(null);
    }

    public DiscardingScheduledExecutor(DiscardingScheduledExecutor$Marker marker) {
        super(1, new ThreadPoolExecutor.DiscardPolicy());
    }
}
