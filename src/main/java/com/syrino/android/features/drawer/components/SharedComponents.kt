/*
 * Compose pieces and spacing constants that the drawer's rows are built from, so labels, icon
 * slots and dividers share the same sizes. Colours and typography are read from MNTheme during
 * composition, so these composables must run inside that theme.
 */
package com.syrino.android.features.drawer.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.paddingFrom
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.LastBaseline
import androidx.compose.ui.unit.dp

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTextStyle
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.constants.FontWeights
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

/** Shared components for the drawer, more categories than components **/

@Composable
fun DrawerText(
    text: MNString,
    modifier: Modifier = Modifier,
    style: MNTextStyle = MNTheme.typography.labelLarge,
    fontWeight: FontWeights? = null,
    color: Color = MNTheme.colors.textPrimary,
) {
    // A given fontWeight replaces the style's weight through copyWithWeight, and null leaves the
    // style unchanged. The 11dp vertical padding comes after the caller's modifier, so it sits
    // inside any size or padding the caller sets.
    TextComponent(
        model = TextModel(text = text, color = color),
        style = fontWeight?.let { style.copyWithWeight(it) } ?: style,
        modifier = modifier.padding(vertical = 11.dp)
    )
}

@Composable
fun IconContainer(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) {
    // Fills the row's height with a fixed 44dp width and centres its content both ways, so icons
    // of different sizes line up in one column.
    Column(
        modifier
            .fillMaxHeight()
            .width(44.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
        content = content
    )
}

val SMALL_ICON_SIZE = 16.dp

val DRAWER_CONTENT_START_PADDING = 8.dp

/**
 * The insets are uneven: none at the start, 8dp at the end, 17dp above and 23dp below.
 */
val DRAWER_CONTENT_PADDING = PaddingValues(
    start = 0.dp,
    top = 17.dp,
    end = 8.dp,
    bottom = 23.dp,
)

/**
 * Adds a single separator item to a lazy list, so it is called between item calls wherever a line
 * is wanted.
 */
fun LazyListScope.dividerItem() {
    item {
        // Draws a 1dp semi-transparent black line across the parent's width.
        Box(
            Modifier
                .fillParentMaxWidth() // filling max width gives (full width - parent padding)
                .height(1.dp)
                .background(Color(0x26000000))
                .paddingFrom(alignmentLine = LastBaseline, before = 12.dp)
        )
    }
}

/** Text color will be primary when true, and text primary when false. Text weight will be extrabold when true and null when false **/
@Composable
fun getTextColorAndWeight(condition: Boolean): Pair<Color, FontWeights?> =
    if (condition) MNTheme.colors.primary to FontWeights.ExtraBold
    else MNTheme.colors.textPrimary to null
