/*
 * Lays out the chooser's lower column inside the caller's box: a top spacer, an image that takes
 * the leftover height, the two chooser buttons, then the footer carrying the third action. It is
 * an extension on AnimatedVisibilityScope so it can run inside an AnimatedVisibility block, and
 * the BoxScope arrives as a parameter to give the column access to align.
 */
package app.onboarding.chooser

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.syrino.android.R
import com.syrino.android.app.models.images.ImageResourceId
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.onboarding.external.screens.compose.chooserFooter
import com.syrino.android.ui.compose.components.image.ImageComponent
import com.syrino.android.ui.compose.components.image.ImageModel

@Composable
internal fun AnimatedVisibilityScope.ChooserColumnContent(
    boxScope: BoxScope,
    spacing: Dp,
    onFirstClick: () -> Unit,
    onSecondClick: () -> Unit,
    onThirdClick: () -> Unit,
) {
    // run puts the BoxScope in scope, which is what makes align usable on the column modifier
    // below.
    boxScope.run {
        Column(
            modifier = Modifier
                .align(Alignment.TopStart)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            Spacer(Modifier.height(spacing))

            // weight(1f) lets the image absorb whatever height the spacer, buttons and footer
            // leave over, so it gives way first on short screens.
            ImageComponent(
                model = ImageModel(
                    ImageResourceId(
                        R.drawable.welcome_tatooed,
                        contentDescription = MNString.fromStringRes(2131951838),
                    )
                ),
                modifier = Modifier
                    .weight(1f),
            )

            // Mode 0 selects the two-button layout; it renders under an explicitly non-inverted
            // theme, while the footer uses MNTheme with no arguments.
            MNTheme(invertColors = false) {
                ChooserSectionContent(0, onFirstClick, onSecondClick)
            }
            MNTheme {
                chooserFooter(onThirdClick)
            }
        }
    }
}
