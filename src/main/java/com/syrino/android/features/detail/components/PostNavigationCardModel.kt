/*
 * Holds the texts and style for PostNavigationCardComponent. Its blank checks decide which views
 * the component shows, and it can build the subtitle from an unlock time.
 */
package com.syrino.android.features.detail.components

import android.text.format.DateUtils
import com.syrino.android.R
import com.syrino.android.TechDebt
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.time.TimeWizard
import com.syrino.android.app.time.format.TimeFormat
import com.syrino.android.features.detail.constants.PostNavigationCardStyle
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class PostNavigationCardModel : BaseComponentModel<PostNavigationCardModel>() {
    var postTitle: MNString = MNString.EMPTY
    var subtitle: MNString = MNString.EMPTY
    var message: MNString = MNString.EMPTY
    var style: PostNavigationCardStyle = PostNavigationCardStyle.UNLOCKED

    fun setPostTitle(title: String) {
        // Overload that takes a plain String and wraps it with MNString.fromString.
        postTitle = MNString.fromString(title)
    }

    fun hasMessage(): Boolean {
        return message.isNotBlank()
    }

    fun hasPostTitle(): Boolean {
        return postTitle.isNotBlank()
    }

    fun hasSubtitle(): Boolean {
        return subtitle.isNotBlank()
    }

    fun setTimeUnlockedAsSubtitle(unlockTime: String?) {
        // Null or blank input returns early and keeps the existing subtitle.
        if (unlockTime.isNullOrBlank()) {
            return
        }

        // Third parameter keeps its default value
        val nextUnlockedTimeString = TimeWizard.formatRelative(unlockTime,
            TimeFormat.Relative.Long,
            minimumAbsoluteDelta = DateUtils.MINUTE_IN_MILLIS,
            context = TechDebt.getContext()
        )
        // The unlock time is formatted as a long relative time with a minimum delta of one minute
        // (60,000 ms), using the context from TechDebt. The result is inserted into
        // format_available_at.
        subtitle = MNString.fromStringRes(R.string.format_available_at, nextUnlockedTimeString)
    }
}
