/*
 * For each currentlyPlaying emission, notifies the list view, or does nothing when there is no
 * list view.
 */
package com.syrino.android.features.chat.fragments

internal suspend fun BaseConversationDetailFragment.collectPlaybackState() {
    viewModel.audioPlaybackManager.currentlyPlaying.collect {
        listView?.onAudioPlaybackStart()
    }
}
