package com.syrino.android.features.audio

import android.app.Application
import androidx.lifecycle.AndroidViewModel

/**
 * Activity-scoped holder of the one audio player that the activity's screens share, so playback
 * survives moving between them; the player is released with the activity.
 */
class ActivityAudioPlaybackModel(application: Application) : AndroidViewModel(application)
{
    val audioPlaybackManager = AudioPlaybackManager(application)

    override fun onCleared()
    {
        audioPlaybackManager.release()
        super.onCleared()
    }
}
