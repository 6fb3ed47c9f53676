// Stand-in for the Amazon Chime SDK media WebRTC file renderer (org.amazon.chime.webrtc), not
// served here: counts the frames handed to it; nothing is written.
package org.amazon.chime.webrtc;

public class VideoFileRenderer {
    private int framesRendered;

    /** Takes one frame, already converted to I420, for the output file. */
    public static void c(VideoFileRenderer renderer, VideoFrame.I420Buffer buffer, VideoFrame frame) {
        renderer.framesRendered++;
    }
}
