/*
 * Enhances the selected composer text through enhanceText. On success, the original selection is
 * saved in draftHistory before the result replaces it; on failure, an error dialog is shown.
 * EnhanceSelectedTextCoroutine wraps the call as a suspend function of a CoroutineScope so it can
 * serve as a launch block.
 */
package com.syrino.android.features.feed.screens

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.ui.utils.DialogUtil
import kotlinx.coroutines.CoroutineScope

internal suspend fun PostFragment.enhanceSelectedText(selectedText: String?, enhancementTypeKey: String?) {
    // Both arguments must be non-null; a null throws NullPointerException before any enhancement
    // is requested.
    val result = enhanceText.invoke(selectedText!!, enhancementTypeKey!!)
    when (result) {
        is SimpleResult.Success -> {
            // Pushing before replacing keeps the pre-enhancement text in the history.
            draftHistory.push(selectedText)
            composerComponent.replaceSelectedText(result.data as String)
        }

        is SimpleResult.Failure -> DialogUtil.showError(result.error as CommandError)
    }
    // Reached after either result branch, so the flag is cleared whether enhancement succeeded or
    // failed.
    suspendTextSelectionListener = false
}

/**
 * The launch block of PostFragment's "enhance selected text" menu action: enhances [selectedText]
 * with the enhancement type [enhancementTypeKey].
 */
class EnhanceSelectedTextCoroutine(
    private val fragment: PostFragment,
    private val selectedText: String?,
    private val enhancementTypeKey: String?,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) =
        fragment.enhanceSelectedText(selectedText, enhancementTypeKey)
}
