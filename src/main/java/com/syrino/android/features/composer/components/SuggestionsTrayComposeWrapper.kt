/*
 * Draws the composer's suggestion tray from a view model that holds its visibility and the current
 * pageable suggestion model, both collected as Compose state. Nothing is drawn unless both are
 * present. Each model loads its first page when it is shown and its next page when its last row is
 * composed. A picked row is turned into the data object the composer expects (MemberData or
 * HashtagData) and handed to the composer component, and then the tray is hidden.
 */
package com.syrino.android.features.composer.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.MemberMention
import com.syrino.android.features.composer.components.suggestions.Suggestion
import com.syrino.android.features.composer.components.suggestions.SuggestionPlaceholder
import com.syrino.android.features.composer.viewmodels.SuggestionsTrayViewModel
import com.syrino.android.features.content.composer.component.ComposerComponent
import com.syrino.android.features.hashtags.json.data.HashtagData

/**
 * Number of shimmer rows shown while the first page is loading and no items are in yet.
 */
private const val PLACEHOLDER_ROWS = 3

/**
 * The mention and hashtag suggestions tray of the post composer, drawn at the text cursor. It shows
 * the view model's current suggestions while the tray is visible; picking one inserts it into the
 * composer and hides the tray.
 */
@Composable
fun SuggestionsTrayComposeWrapper(
    viewModel: SuggestionsTrayViewModel,
    cursorPosition: () -> IntOffset,
    composerComponent: ComposerComponent,
) {
    val visible by viewModel.isVisible.collectAsState()
    val currentModel by viewModel.currentModel.collectAsState()
    // A local copy is needed because a delegated property can't be smart-cast, and the code below
    // uses the model as non-null.
    val model = currentModel
    if (!visible || model == null) return

    // Keyed on the model, so each new model starts its own first-page fetch. Hiding the tray drops
    // this effect from composition, and showing it again relaunches it.
    LaunchedEffect(model) { model.nextPageLoadStrategy.fetchMore() }

    // The offset lambda is read at placement, so moving the cursor repositions the tray without
    // recomposing it.
    Box(modifier = Modifier.offset { cursorPosition() }) {
        Card(
            shape = RoundedCornerShape(8.dp),
            backgroundColor = MNTheme.colors.surface,
            elevation = 4.dp,
            modifier = Modifier.padding(horizontal = 16.dp),
        ) {
            // The list scrolls once its rows pass 240dp.
            LazyColumn(modifier = Modifier.heightIn(max = 240.dp)) {
                // Placeholders appear only while the list is empty and a fetch is running. Once
                // items arrive they take the placeholders' place.
                if (model.items.isEmpty() && model.nextPageLoadStrategy.isFetching) {
                    items(PLACEHOLDER_ROWS) { SuggestionPlaceholder(Brush.linearGradient(listOf(MNTheme.colors.fillSecondary, MNTheme.colors.border))) }
                }
                itemsIndexed(model.items) { index, suggestion ->
                    // Reaching the last row asks for the next page; the strategy ignores the call
                    // when no more pages exist or a load is running.
                    if (index == model.items.lastIndex) {
                        // Keying on the index relaunches this effect for each new last row. With
                        // 20 items the effect runs at index 19; after 20 more items load it runs
                        // again at index 39.
                        LaunchedEffect(model, index) { model.nextPageLoadStrategy.fetchMore() }
                    }
                    SuggestionRow(suggestion) {
                        // The text is inserted before the tray is hidden, and both happen in the
                        // same click.
                        insertSuggestion(composerComponent, suggestion)
                        viewModel.hide()
                    }
                }
            }
        }
    }
}

/** Adds the picked mention or hashtag to the composer text. */
private fun insertSuggestion(composerComponent: ComposerComponent, suggestion: Suggestion) {
    when (suggestion) {
        is Suggestion.Mention -> {
            // Both name and fullName receive the suggestion's full name.
            val data = MemberData()
            data.id = suggestion.userId
            data.name = suggestion.fullName
            data.fullName = suggestion.fullName
            data.firstName = suggestion.firstName
            data.lastName = suggestion.lastName
            data.avatarUrl = suggestion.avatarUrl
            composerComponent.addMentionWithSpace(MemberMention(data))
        }
        is Suggestion.Hashtag -> {
            val data = HashtagData()
            // The suggestion's tagId is stored as the hashtag's interactionId.
            data.interactionId = suggestion.tagId
            // The stored text carries the '#' that the suggestion name lacks, so a name of
            // "kotlin" is inserted as "#kotlin".
            data.text = "#" + suggestion.name
            data.isHighlighted = suggestion.isHighlighted
            data.isTrending = suggestion.isTrending
            composerComponent.addHashtag(data)
        }
    }
}

@Composable
private fun SuggestionRow(suggestion: Suggestion, onClick: () -> Unit) {
    // Clickable comes before padding, so the padded area also takes the tap.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        when (suggestion) {
            is Suggestion.Mention -> {
                // The avatar has no content description because the name is shown beside it.
                AsyncImage(
                    model = suggestion.avatarUrl,
                    contentDescription = null,
                    modifier = Modifier.size(32.dp).clip(CircleShape),
                )
                Text(
                    text = suggestion.fullName,
                    style = MNTheme.typography.body.style,
                    color = MNTheme.colors.textPrimary,
                )
            }
            is Suggestion.Hashtag -> {
                // The row shows the same '#'-prefixed text that insertSuggestion puts into the
                // composer.
                Text(
                    text = "#" + suggestion.name,
                    style = MNTheme.typography.body.style,
                    color = MNTheme.colors.textPrimary,
                )
            }
        }
    }
}
