// Stand-in for the Amazon Chime SDK audio settings (com.amazonaws.services.chime.sdk.meetings.audiovideo.audio), not served here.
package com.amazonaws.services.chime.sdk.meetings.audiovideo.audio

enum class AudioMode
{
    Stereo48K,
}

enum class AudioDeviceCapabilities
{
    InputAndOutput,
    OutputOnly,
}

enum class AudioStreamType
{
    Music,
}
