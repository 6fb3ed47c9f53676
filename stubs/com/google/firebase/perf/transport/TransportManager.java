// Stand-in for firebase-perf's TransportManager (com.google.firebase.perf.transport), not served
// here: queues the metrics it is given; nothing is sent.
package com.google.firebase.perf.transport;

import com.google.firebase.perf.v1.ApplicationProcessState;
import com.google.firebase.perf.v1.PerfMetric;
import java.util.ArrayList;
import java.util.List;

public class TransportManager {
    /** The shared instance. */
    public static final TransportManager r = new TransportManager();

    private final List<PerfMetric> pending = new ArrayList<>();

    public void c(PerfMetric.Builder metric, ApplicationProcessState appState) {
        synchronized (pending) {
            pending.add(metric.setApplicationProcessState(appState).build());
        }
    }
}
