// Stand-in for the Amazon Chime SDK media WebRTC renderer (org.amazon.chime.webrtc), not served
// here: keeps its frame listeners; nothing is rendered.
package org.amazon.chime.webrtc;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

public class EglRenderer {
    public interface FrameListener {
        void onFrame(android.graphics.Bitmap frame);
    }

    private final CopyOnWriteArrayList<FrameListener> frameListeners = new CopyOnWriteArrayList<>();

    /** Removes the listener, then releases the thread waiting on the latch. */
    public static void b(EglRenderer renderer, CountDownLatch latch, FrameListener listener) {
        renderer.frameListeners.remove(listener);
        latch.countDown();
    }
}
