/*
 * Returns the global RUM monitor when it implements AdvancedRumMonitor. Otherwise it logs a
 * user-facing warning and returns a no-op monitor, so callers always receive an instance.
 */
package rum

import com.datadog.android.core.internal.utils.getInternalLogger
import com.datadog.android.rum.GlobalRum
import com.datadog.android.rum.internal.monitor.AdvancedRumMonitor
import com.datadog.android.rum.internal.monitor.NoOpAdvancedRumMonitor
import com.datadog.android.v2.api.InternalLogger
import java.util.Locale

internal object AdvancedRumMonitorProvider : () -> AdvancedRumMonitor {

    override fun invoke(): AdvancedRumMonitor {
        val monitor = GlobalRum.get()
        return if (monitor is AdvancedRumMonitor) {
            monitor
        } else {
            // Locale.US keeps the message's formatting independent of the device locale.
            getInternalLogger().log(
                InternalLogger.Level.WARN,
                InternalLogger.Target.USER,
                String.format(
                    Locale.US,
                    "Cannot enable RUM debugging, because global RUM monitor doesn't implement %s",
                    AdvancedRumMonitor::class.qualifiedName
                )
            )
            // While the global monitor lacks the interface, every call logs again and creates a
            // new no-op monitor.
            NoOpAdvancedRumMonitor()
        }
    }
}
