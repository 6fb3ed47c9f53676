// Stand-in for the Amazon Chime SDK media WebRTC frame (org.amazon.chime.webrtc), not served here.
package org.amazon.chime.webrtc;

public class VideoFrame {
    /** A frame's pixels as Y, U and V planes. */
    public interface I420Buffer {
    }
}
