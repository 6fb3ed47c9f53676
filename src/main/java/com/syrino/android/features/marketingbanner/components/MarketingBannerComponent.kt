/*
 * Draws one marketing banner card from a model: a title row on top, with an optional description
 * and button below. AnimatedVisibility animates showing and hiding, so the caller toggles
 * isVisible and keeps this composable in place. All taps go to callbacks on the model, and nothing
 * here changes visibility or any other state itself.
 */
package com.syrino.android.features.marketingbanner.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.unit.dp
import com.syrino.android.R
import com.syrino.android.app.theme.MNTheme

/**
 * The marketing banner above the main screen: a title, an optional description (simple HTML such
 * as <br/>), an optional button that opens the banner's links, and a close icon. The banner is
 * drawn only while isVisible is true.
 */
@Composable
fun MarketingBannerComponent(
    modifier: Modifier = Modifier,
    model: MarketingBannerModel,
    isVisible: Boolean,
) {
    // The caller's modifier goes on the animated wrapper, not on the card, so the caller controls
    // outer placement while the card keeps its own padding and test tag.
    AnimatedVisibility(visible = isVisible, modifier = modifier) {
        // Fills the width inside 16dp side and 8dp vertical padding; the test tag lets UI tests
        // find the banner.
        Card(
            shape = RoundedCornerShape(12.dp),
            backgroundColor = MNTheme.colors.surface,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp)
                .testTag("Marketing Banner"),
        ) {
            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Top alignment keeps the close icon level with the title's first line when a long
                // title wraps.
                Row(verticalAlignment = Alignment.Top) {
                    // weight(1f) gives the title all the width left after the 24dp icon, so the
                    // icon is never pushed out of the row.
                    Text(
                        text = model.title,
                        style = MNTheme.typography.headingSmall.style,
                        color = MNTheme.colors.textPrimary,
                        modifier = Modifier.weight(1f),
                    )
                    // Calls onDismiss directly; the banner disappears only if the caller then sets
                    // isVisible to false.
                    IconButton(onClick = model.onDismiss, modifier = Modifier.size(24.dp)) {
                        Icon(
                            painter = painterResource(R.drawable.ic_close),
                            contentDescription = "Dismiss",
                            tint = MNTheme.colors.icon,
                        )
                    }
                }
                // A null, empty or whitespace-only description is skipped entirely, so no empty
                // Text adds an extra 8dp gap.
                model.description?.takeIf { it.isNotBlank() }?.let { description ->
                    Text(
                        text = AnnotatedString.fromHtml(description),
                        style = MNTheme.typography.body.style,
                        color = MNTheme.colors.textSecondary,
                    )
                }
                // The button appears only with non-blank text; missing URLs are passed as empty
                // strings, so onButtonClick always receives two non-null strings.
                model.buttonText?.takeIf { it.isNotBlank() }?.let { buttonText ->
                    Button(
                        onClick = { model.onButtonClick(model.buttonUrl.orEmpty(), model.appLinkUrl.orEmpty()) },
                        colors = ButtonDefaults.buttonColors(backgroundColor = MNTheme.colors.fillButtonTheme),
                    ) {
                        // Uses the text colour meant for the theme button fill set above, so the
                        // label stays readable on it.
                        Text(text = buttonText, color = MNTheme.colors.textOnButtonTheme)
                    }
                }
            }
        }
    }
}
