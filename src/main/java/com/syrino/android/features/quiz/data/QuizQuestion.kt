/*
 * Describes one quiz question with a title, position, choices and attachment, with defaults for
 * every field so it can be built without arguments.
 */
package com.syrino.android.features.quiz.data

import com.syrino.android.extensions.empty
import com.syrino.android.features.media.attachments.BaseAttachment
import com.syrino.android.features.media.attachments.EmptyAttachment

data class QuizQuestion(
        val title: String = String.empty(),
        val positionIndex: Int = -1,
        val choices: List<String> = emptyList(),
        val correctChoice: Int? = null,
        val attachment: BaseAttachment = EmptyAttachment()
)
