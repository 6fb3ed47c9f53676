/*
 * Renders the chooser section body. In button mode it stacks two ChooserButton rows with the same
 * horizontal padding and a spacer between, each wired to one of the click callbacks. The other
 * branch draws a column of TextComponent rows covering every combination of html on or off, click
 * handler present or absent and long-click handler present or absent, each row labelled with its
 * own flags.
 */
package app.onboarding.chooser

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.onboarding.external.screens.compose.ChooserButton
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer100
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

// Mode 0 shows the two chooser buttons; any other mode shows every text variant for preview.
@Composable
internal fun ChooserSectionContent(
    mode: Int,
    onFirstClick: () -> Unit,
    onSecondClick: () -> Unit,
) {
    when (mode) {
        0 -> {
            // The first button pairs the existing-user heading with the sign-in subtitle and
            // forwards taps to onFirstClick.
            ChooserButton(
                MNString.fromStringRes(R.string.onboarding_existing_user),
                R.drawable.ic_go_arrow,
                MNString.fromStringRes(R.string.sign_in_subtitle),
                Modifier.padding(horizontal = MNTheme.spaces.spacing200),
                onFirstClick,
            )
            VerticalSpacer100()
            // The second button pairs the new-accounts heading with the sign-up subtitle and
            // forwards taps to onSecondClick.
            ChooserButton(
                MNString.fromStringRes(R.string.new_accounts_heading),
                2131231298,
                MNString.fromStringRes(R.string.sign_up_subtitle),
                Modifier.padding(horizontal = MNTheme.spaces.spacing200),
                onSecondClick,
            )
        }
        else -> {
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                // Three nested two-item loops give 2 × 2 × 2 = 8 rows; the first has html true
                // with both handlers set, the last has html false with both null.
                for (html in listOf(true, false)) {
                    // A null entry yields a row with no handler, and the label's != null check
                    // prints it as false.
                    for (onClick in listOf(onFirstClick, null)) {
                        for (onLongClick in listOf(onSecondClick, null)) {
                            TextComponent(
                                model = TextModel(MNString.fromString("HTML: $html, onClick: ${onClick != null}, onLongClick: ${onLongClick != null}"), html = html),
                                style = MNTheme.typography.body,
                                onClick = onClick,
                                onLongClick = onLongClick,
                            )
                        }
                    }
                }
            }
        }
    }
}
