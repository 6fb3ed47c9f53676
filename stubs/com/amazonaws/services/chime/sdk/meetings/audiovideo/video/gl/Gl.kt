// Stand-in for the Amazon Chime SDK GL rendering (com.amazonaws.services.chime.sdk.meetings.audiovideo.video.gl), not served here.
package com.amazonaws.services.chime.sdk.meetings.audiovideo.video.gl

/** Makes the EGL contexts that capture, processing and rendering share. */
interface EglCoreFactory

class DefaultEglCoreFactory : EglCoreFactory
