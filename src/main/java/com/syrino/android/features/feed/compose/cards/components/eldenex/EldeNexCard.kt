package com.syrino.android.features.feed.compose.cards.components.eldenex

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.get

/**
 * Content color inside a themed (EldeNex) card; card content reads it for text and icons.
 * Unspecified outside such a card, so the content keeps its own colors.
 */
val LocalEldeNexColor = compositionLocalOf { Color.Unspecified }

/**
 * Background color of the themed card around the content, for inner surfaces that must match it.
 */
val LocalThemedBackgroundColor = compositionLocalOf { Color.Unspecified }

/** Colors of a themed card: its fill and the color of what is drawn on it. */
data class EldeNexCardModel(
    val containerColor: MNColor,
    val contentColor: MNColor,
)

/**
 * A themed card: fills its shape with the container color and hands both colors to its content
 * through LocalThemedBackgroundColor and LocalEldeNexColor. The content is stacked and centred.
 */
@Composable
fun EldeNexCard(
    model: EldeNexCardModel,
    modifier: Modifier = Modifier,
    shape: Shape = MNTheme.shapes.large,
    contentPadding: PaddingValues = PaddingValues(MNTheme.spaces.spacing250),
    verticalArrangement: Arrangement.Vertical = Arrangement.spacedBy(MNTheme.spaces.spacing200),
    content: @Composable ColumnScope.() -> Unit,
) {
    val containerColor = model.containerColor.get()
    val contentColor = model.contentColor.get()
    CompositionLocalProvider(
        LocalEldeNexColor provides contentColor,
        LocalThemedBackgroundColor provides containerColor,
    ) {
        Column(
            modifier = modifier
                .fillMaxWidth()
                .clip(shape)
                .background(containerColor)
                .padding(contentPadding),
            verticalArrangement = verticalArrangement,
            horizontalAlignment = Alignment.CenterHorizontally,
            content = content,
        )
    }
}
