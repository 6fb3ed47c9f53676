// Stand-in for the Amazon Chime SDK surface render view (com.amazonaws.services.chime.sdk.meetings.audiovideo.video.gl),
// not served here. Without GL rendering here, frames are not drawn: the view shows a plain placeholder (one solid
// colour) where the video would be, and keeps the mirror setting.
package com.amazonaws.services.chime.sdk.meetings.audiovideo.video.gl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoFrame;
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoRenderView;
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoScalingType;
import com.amazonaws.services.chime.sdk.meetings.utils.logger.Logger;

public class SurfaceRenderView extends SurfaceView implements VideoRenderView {
    private boolean mirror;

    public SurfaceRenderView(Context context) {
        this(context, null);
    }

    public SurfaceRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(PLACEHOLDER_COLOR);
    }

    /** A dark grey, under which the app's white name tags stay readable. */
    private static final int PLACEHOLDER_COLOR = 0xFF424242;

    public boolean getMirror() {
        return mirror;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public void setScalingType(VideoScalingType scalingType) {
    }

    @Override
    public void onVideoFrameReceived(VideoFrame frame) {
    }

    public void setLogger(Logger logger) {
    }

    /** Takes the EGL context factory shared with capture. */
    public void init(EglCoreFactory eglCoreFactory) {
    }

    public void release() {
    }
}
