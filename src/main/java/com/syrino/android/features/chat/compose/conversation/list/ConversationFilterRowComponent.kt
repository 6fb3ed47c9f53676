package com.syrino.android.features.chat.compose.conversation.list

import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.clickableWithBackground
import com.syrino.android.features.chat.data.ConversationListFilter
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

/** Corner radius for each filter chip — fully rounded (pill). */
private val chipShape = RoundedCornerShape(50)

/** Border stroke width on every chip. */
private val chipBorderWidth = 1.5.dp

/**
 * Horizontal scrollable row of filter chips for the conversation list.
 *
 * Each chip shows a label for one [ConversationListFilter]; the selected chip is highlighted
 * with the theme primary color.
 *
 * - Uses [Row] + [rememberScrollState] + [horizontalScroll], one chip per entry of
 *   [ConversationListFilter.entries].
 * - Selected chip: primary-tinted background + primary text.
 * - Unselected chip: surface background + secondary text.
 *
 * @param selected The currently active [ConversationListFilter].
 * @param onSelect Called when the user taps a filter chip.
 * @param modifier Modifier applied to the chip row.
 */
@Composable
fun ConversationFilterRowComponent(
    selected: ConversationListFilter,
    onSelect: (ConversationListFilter) -> Unit,
    modifier: Modifier = Modifier
) {
    // The scroll comes before the padding, so the side inset belongs to the scrolled content and
    // moves with the chips instead of staying as a fixed margin at the row's edges. The row fills
    // the width and only scrolls once the chips are wider than that.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .horizontalScroll(rememberScrollState())
            .padding(horizontal = MNTheme.spaces.spacing250, vertical = MNTheme.spaces.spacing100),
        horizontalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing075),
        verticalAlignment = Alignment.Top
    ) {
        // Chips appear in the enum's declaration order. The `when` below has no else branch, so
        // adding a filter fails to compile until it gets a label here.
        ConversationListFilter.entries.forEach { filter ->
            val label = when (filter) {
                ConversationListFilter.ALL        -> MNString.fromStringRes(R.string.filter_all)
                ConversationListFilter.UNREAD     -> MNString.fromStringRes(R.string.filter_unread)
                ConversationListFilter.BOOKMARKED -> MNString.fromStringRes(R.string.filter_bookmarked)
                ConversationListFilter.PRIVATE    -> MNString.fromStringRes(R.string.filter_private)
                ConversationListFilter.SPACE      -> MNString.fromStringRes(R.string.filter_spaces)
                ConversationListFilter.MUTED      -> MNString.fromStringRes(R.string.filter_muted)
            }
            // `selected` is non-null and each entry is distinct, so exactly one chip is
            // highlighted at a time.
            val isSelected = filter == selected

            // There is no guard on the current selection, so tapping the already selected chip
            // still calls onSelect with the same filter.
            ConversationFilterChip(
                label = label,
                onClick = { onSelect(filter) },
                selected = isSelected
            )
        }
    }
}

/**
 * Single filter chip — selected state is tinted with the theme primary color;
 * unselected uses the surface background with secondary text.
 *
 * @param label Localised label [MNString] for the chip.
 * @param onClick Called when the chip is tapped.
 * @param selected Whether this chip represents the currently active filter.
 */
@Composable
private fun ConversationFilterChip(
    label: MNString,
    onClick: () -> Unit,
    selected: Boolean
) {
    val primaryColor = MNTheme.colors.primary
    // The selected fill is the primary color at 30% alpha, so whatever is drawn behind the row
    // shows through it.
    val containerColor = if (selected) primaryColor.copy(alpha = 0.3f) else MNTheme.colors.surface
    val borderColor    = if (selected) primaryColor else MNTheme.colors.border
    val textColor      = if (selected) MNTheme.colors.textPrimary else MNTheme.colors.textSecondary

    // The fill shape and the click area share the same chip shape as the border.
    Row(
        modifier = Modifier
            .border(width = chipBorderWidth, color = borderColor, shape = chipShape)
            .clickableWithBackground(
                containerColor,
                primaryColor,
                chipShape,
                true,
                onClick
            )
            .padding(horizontal = MNTheme.spaces.spacing150, vertical = MNTheme.spaces.spacing100),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        TextComponent(
            model = TextModel(
                text = label,
                color = textColor
            ),
            style = MNTheme.typography.labelMedium,
        )
    }
}
