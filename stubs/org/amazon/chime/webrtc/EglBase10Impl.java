// Stand-in for the Amazon Chime SDK media WebRTC EGL 1.0 base (org.amazon.chime.webrtc), not served here.
package org.amazon.chime.webrtc;

public class EglBase10Impl {
    public static class EglConnection {
        /** Releases the shared EGL connection; no EGL display is opened here. */
        public static void b() {
        }
    }
}
