// Stand-in for the Amazon Chime SDK render view (com.amazonaws.services.chime.sdk.meetings.audiovideo.video), not served here.
package com.amazonaws.services.chime.sdk.meetings.audiovideo.video

import android.content.Context
import android.util.AttributeSet
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.gl.SurfaceRenderView

class DefaultVideoRenderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : SurfaceRenderView(context, attrs)
