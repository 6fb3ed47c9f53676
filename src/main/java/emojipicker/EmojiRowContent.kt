/*
 * Renders the body of the picker's emoji grid as FlowRow content. It reads the current list from
 * emojisState and emits one EmojiItem per entry, each configured from picker.model.
 */
package emojipicker

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.syrino.android.features.reactions.data.Emoji
import com.syrino.android.features.reactions.screens.CustomEmojiPicker
import com.syrino.android.features.reactions.screens.EmojiItem

/**
 * FlowRow body content lambda of the emoji picker.
 *
 * Iterates over [emojisState] and renders [EmojiItem] for each entry.
 */
class EmojiRowContent(
    private val emojisState: MutableState<List<Emoji>>,
    private val picker: CustomEmojiPicker,
) {
    @Composable
    operator fun invoke(scope: FlowRowScope) {
        // Reading emojisState.value inside the composable makes it recompose whenever a loader
        // assigns a new list. An empty list renders nothing.
        emojisState.value.forEach { emoji ->
            EmojiItem(
                emoji = emoji,
                onEmojiSelected = picker.model.onEmojiSelected,
                textStyle = picker.model.emojiPickerSize.emojiTextStyle(),
                textSpacing = picker.model.emojiPickerSize.emojiSpacing(),
                emojiService = picker.model.emojiService,
            )
        }
    }
}
