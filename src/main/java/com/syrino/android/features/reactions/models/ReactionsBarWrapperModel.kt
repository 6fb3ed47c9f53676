/*
 * Keeps reaction-bar settings as plain properties and mirrors each one into a single Compose state
 * holder, reactionsBarModel, which the bar is drawn from. Each setter stores its value where the
 * property has a backing field. It then replaces the held ReactionsBarModel with a copy that
 * changes only that field. State readers therefore get a new object on every assignment.
 */
package com.syrino.android.features.reactions.models

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.syrino.android.features.reactions.data.CurrentUserEmojiReactionData
import com.syrino.android.features.reactions.data.EmojiReactionData
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class ReactionsBarWrapperModel : BaseComponentModel<ReactionsBarWrapperModel>() {

    /**
     * Null is kept here but becomes an empty list in the bar model, so the bar itself never
     * receives null.
     */
    var reactions: List<EmojiReactionData>? = null
        set(value) {
            field = value
            // The copy starts from the current held value, so earlier changes to other fields
            // carry over; setting showContrastText and then reactions keeps both.
            reactionsBarModel.value = reactionsBarModel.value.copy(
                reactions = value ?: emptyList()
            )
        }

    var currentUserReactions: List<CurrentUserEmojiReactionData> = emptyList()
        set(value) {
            field = value
            reactionsBarModel.value = reactionsBarModel.value.copy(currentUserReactions = value)
        }

    var showEmptyPickerButton: Boolean = false
        set(value) {
            field = value
            reactionsBarModel.value = reactionsBarModel.value.copy(showEmptyPickerButton = value)
        }

    // The callback setters only update the bar model; the getters keep returning the initial callbacks.
    var onAddReactionClicked: () -> Unit = {}
        set(value) {
            reactionsBarModel.value = reactionsBarModel.value.copy(onAddReactionClicked = value)
        }

    var onReactionClick: (EmojiReactionData) -> Unit = {}
        set(value) {
            reactionsBarModel.value = reactionsBarModel.value.copy(onReactionClicked = value)
        }

    var onReactionLongClick: (EmojiReactionData) -> Unit = {}
        set(value) {
            reactionsBarModel.value = reactionsBarModel.value.copy(onReactionLongClicked = value)
        }

    var showContrastText: Boolean = false
        set(value) {
            field = value
            reactionsBarModel.value = reactionsBarModel.value.copy(showContrastText = value)
        }

    /**
     * Declared after the other properties so their defaults are already set when it reads them;
     * property initializers do not run the setters, so this is the only sync until a setter is
     * called.
     */
    val reactionsBarModel: MutableState<ReactionsBarModel> = mutableStateOf(
        value = ReactionsBarModel(
            reactions = reactions ?: emptyList(),
            onReactionClicked = onReactionClick,
            onReactionLongClicked = onReactionLongClick,
            currentUserReactions = currentUserReactions,
            onAddReactionClicked = onAddReactionClicked,
            showEmptyPickerButton = showEmptyPickerButton,
            showContrastText = showContrastText
        )
    )

}
