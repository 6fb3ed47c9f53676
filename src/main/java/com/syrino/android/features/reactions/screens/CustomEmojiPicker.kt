/*
 * Keeps the search text and three emoji lists as remembered Compose state. Whenever the text
 * changes, a launched effect runs EmojiSearchLoader with the picker and all three states, and the
 * scrolling column under the search field reads those states. A non-empty query shows only the
 * results list. An empty one shows the recent list and then the grouped list, each as a wrapping
 * row drawn by EmojiRowContent.
 */
package com.syrino.android.features.reactions.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.emoji2.emojipicker.RecentEmojiProvider
import com.syrino.android.features.reactions.data.Emoji
import com.syrino.android.features.reactions.models.CustomEmojiPickerModel
import emojipicker.EmojiRowContent
import emojipicker.EmojiSearchLoader

/**
 * Emoji picker drawn in Compose from the model's emoji service: a search field, then the search
 * results, or the recent emojis followed by all emojis in group order.
 */
class CustomEmojiPicker(override val model: CustomEmojiPickerModel) : BaseEmojiPicker<CustomEmojiPickerModel>() {

    /**
     * Read from the model on every access, so it always follows whichever provider the model
     * holds.
     */
    override val recentEmojiProvider: RecentEmojiProvider
        get() = model.recentEmojiProvider

    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    override fun EmojiPickerContent(modifier: Modifier) {
        // Starts empty, so the first run of the effect has an empty query and the recent and
        // grouped rows are shown.
        val query = remember { mutableStateOf("") }
        val resultsState = remember { mutableStateOf(emptyList<Emoji>()) }
        val recentState = remember { mutableStateOf(emptyList<Emoji>()) }
        val groupedState = remember { mutableStateOf(emptyList<Emoji>()) }

        // Each new query replaces the shown emojis; an unfinished load is cancelled.
        LaunchedEffect(query.value) {
            EmojiSearchLoader(query.value, this@CustomEmojiPicker, resultsState, recentState, groupedState).load()
        }

        Column(modifier = modifier.verticalScroll(rememberScrollState())) {
            BasicTextField(
                value = query.value,
                onValueChange = { query.value = it },
                singleLine = true,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp),
            )
            val picker = this@CustomEmojiPicker
            // Only an empty string counts as no query, so a query of only spaces still takes the
            // results branch rather than recent and grouped.
            if (query.value.isNotEmpty()) {
                FlowRow { EmojiRowContent(resultsState, picker).invoke(this) }
            } else {
                FlowRow { EmojiRowContent(recentState, picker).invoke(this) }
                FlowRow { EmojiRowContent(groupedState, picker).invoke(this) }
            }
        }
    }
}
