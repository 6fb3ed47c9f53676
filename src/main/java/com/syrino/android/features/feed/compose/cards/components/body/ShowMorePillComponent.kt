package com.syrino.android.features.feed.compose.cards.components.body

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.syrino.android.R
import com.syrino.android.ui.compose.components.button.SimpleButtonComponent
import com.syrino.android.ui.compose.components.button.SimpleButtonModel
import com.syrino.android.ui.compose.components.button.SimpleButtonSize
import com.syrino.android.ui.compose.components.button.SimpleSecondaryButtonStyle

/**
 * Pill over a collapsed post body. It reads "See more" when the tap opens the detail page and
 * "Show more" when the body expands in place.
 */
@Composable
fun ShowMorePillComponent(
    isRoutedToDetailPage: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
)
{
    SimpleButtonComponent(
        model = SimpleButtonModel(
            label = stringResource(if (isRoutedToDetailPage) R.string.see_more else R.string.show_more),
            onClick = onClick,
        ),
        style = SimpleSecondaryButtonStyle(size = SimpleButtonSize.Small),
        modifier = modifier,
    )
}
