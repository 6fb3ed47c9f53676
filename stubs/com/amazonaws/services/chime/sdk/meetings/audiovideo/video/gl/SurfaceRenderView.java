// Stand-in for the Amazon Chime SDK surface render view (com.amazonaws.services.chime.sdk.meetings.audiovideo.video.gl),
// not served here. Without GL rendering here, it keeps its settings and the last frame's size.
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
    private VideoScalingType scalingType = VideoScalingType.AspectFill;
    private int lastFrameWidth;
    private int lastFrameHeight;
    private boolean released;
    private Logger logger;
    private EglCoreFactory eglCoreFactory;

    public SurfaceRenderView(Context context) {
        this(context, null);
    }

    public SurfaceRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean getMirror() {
        return mirror;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public void setScalingType(VideoScalingType scalingType) {
        this.scalingType = scalingType;
    }

    @Override
    public void onVideoFrameReceived(VideoFrame frame) {
        if (released) return;
        lastFrameWidth = frame.getWidth();
        lastFrameHeight = frame.getHeight();
    }

    public void setLogger(Logger logger) {
        this.logger = logger;
    }

    /** Takes the EGL context factory shared with capture; showing frames starts (again). */
    public void init(EglCoreFactory eglCoreFactory) {
        this.eglCoreFactory = eglCoreFactory;
        released = false;
    }

    /** Stops showing frames. */
    public void release() {
        released = true;
    }
}
