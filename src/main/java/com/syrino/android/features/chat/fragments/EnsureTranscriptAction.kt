package com.syrino.android.features.chat.fragments

/**
 * Bar-count callback of the voice note draft's waveform: [kind] 6 stores the count the waveform
 * asks for, which rebuilds the draft with that many bars.
 */
class EnsureTranscriptAction(
    private val fragment: BaseConversationDetailFragment,
    private val kind: Int,
) : (Int) -> Unit {
    override fun invoke(barCount: Int) {
        fragment.waveformBarCount.value = barCount
    }
}
