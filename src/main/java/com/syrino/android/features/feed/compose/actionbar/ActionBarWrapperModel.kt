/*
 * Wraps an ActionBarModel in Compose state so callers can change single flags and click handlers
 * through plain properties. Each setter stores the new value, then replaces the whole state value
 * with a copy carrying that one change, so Compose readers of actionBarModel see the update.
 * Values the wrapper does not expose, such as the labels, comment count and bookmark settings,
 * keep ActionBarModel's defaults.
 */
package com.syrino.android.features.feed.compose.actionbar

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class ActionBarWrapperModel(
    showBorder: Boolean = false,
    isCommentIconFilled: Boolean = false,
    canReact: Boolean = true,
    canComment: Boolean = true,
    onReactClick: () -> Unit = {},
    onCommentClick: () -> Unit = {},
) : BaseComponentModel<ActionBarWrapperModel>() {

    // Initializers assign the backing field without running the setter, so construction never
    // touches actionBarModel before it is created below.
    var showBorder: Boolean = showBorder
        set(value) {
            field = value
            actionBarModel.value = actionBarModel.value.copy(showBorder = value)
        }

    var isCommentIconFilled: Boolean = isCommentIconFilled
        set(value) {
            field = value
            actionBarModel.value = actionBarModel.value.copy(isCommentIconFilled = value)
        }

    var canReact: Boolean = canReact
        set(value) {
            field = value
            actionBarModel.value = actionBarModel.value.copy(canReact = value)
        }

    var canComment: Boolean = canComment
        set(value) {
            field = value
            actionBarModel.value = actionBarModel.value.copy(canComment = value)
        }

    var onReactClick: () -> Unit = onReactClick
        set(value) {
            field = value
            actionBarModel.value = actionBarModel.value.copy(onReactClick = value)
        }

    var onCommentClick: () -> Unit = onCommentClick
        set(value) {
            field = value
            actionBarModel.value = actionBarModel.value.copy(onCommentClick = value)
        }

    // Built from the same constructor parameters, so it starts in step with the properties above.
    val actionBarModel: MutableState<ActionBarModel> =
        mutableStateOf(
            ActionBarModel(
                isCommentIconFilled = isCommentIconFilled,
                showBorder = showBorder,
                canReact = canReact,
                canComment = canComment,
                onReactClick = onReactClick,
                onCommentClick = onCommentClick,
            )
        )
}
