package com.syrino.android.features.chat.fragments

import com.syrino.android.features.audio.AudioControlSignal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Forwards every stop signal to the fragment; returns the launched Job, whose collection stops
 * when this scope is cancelled.
 */
internal fun CoroutineScope.collectStopSignal(fragment: BaseConversationDetailFragment) = launch {
    AudioControlSignal.stopSignal
        .collect(StopSignalReceiver(fragment))
}

/**
 * Opens [fragment] once the popup that picked its conversation has closed. The kind only tells the
 * two pickers apart (0 from the member picker, 1 from naming a new conversation); both open it
 * the same way.
 */
class CommentClickListener(
    private val fragment: PairConversationDetailFragment,
    private val kind: Int,
) : () -> Unit
{
    override fun invoke()
    {
        fragment.show()
    }
}
