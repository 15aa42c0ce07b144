/*
 * Wraps one scheduling call so SynchronizationGuard can run it as a critical section. The
 * scheduler, transport context and event are fixed at construction. execute hands the context and
 * event to the scheduler's a method and returns null, since there is no result to pass back.
 */
package unnamed;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class SchedulingCriticalSection implements SynchronizationGuard.CriticalSection {
    public final EventInternal event;
    public final DefaultScheduler scheduler;
    public final TransportContext transportContext;

    public SchedulingCriticalSection(
            DefaultScheduler scheduler, TransportContext transportContext, EventInternal event) {
        this.scheduler = scheduler;
        this.transportContext = transportContext;
        this.event = event;
    }

    @Override
    public final Object execute() {
        this.scheduler.a(transportContext, this.event);
        return null;
    }
}
