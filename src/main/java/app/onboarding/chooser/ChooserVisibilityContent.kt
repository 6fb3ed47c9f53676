/*
 * Draws the onboarding header image and slides the chooser column in from below. The image sits in
 * a full-size box and reads its width fraction and vertical bias from State, so the caller can
 * animate both and recomposition resizes and moves it. The column's visibility follows the Boolean
 * transition: true slides it in, false slides it out.
 */
package app.onboarding.chooser

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.Transition
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.syrino.android.R
import com.syrino.android.app.models.images.ImageResourceId
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.compose.components.image.ImageComponent
import com.syrino.android.ui.compose.components.image.ImageModel

@Composable
internal fun BoxScope.ChooserVisibilityContent(
    transition: Transition<Boolean>,
    widthFraction: State<Float>,
    verticalBias: State<Float>,
    spacing: Dp,
    onFirstClick: () -> Unit,
    onSecondClick: () -> Unit,
    onThirdClick: () -> Unit,
) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.CenterStart
    ) {
        ImageComponent(
            model = ImageModel(
                ImageResourceId(
                    R.drawable.image_onboarding_top,
                    contentDescription = MNString.fromStringRes(2131954126),
                )
            ),
            imageModifier = Modifier
                .fillMaxWidth(widthFraction.value)
                .aspectRatio(1.5f),
            modifier = Modifier.align(BiasAlignment(-1f, verticalBias.value)),
        )
    }

    transition.AnimatedVisibility(
        visible = { it },
        enter = slideInVertically(spring(stiffness = 70f)) { it },
        exit = slideOutVertically(spring(stiffness = 70f)) { it },
    ) {
        // Passes this BoxScope on explicitly, since the receiver inside this block is the
        // AnimatedVisibilityScope.
        ChooserColumnContent(this@ChooserVisibilityContent, spacing, onFirstClick, onSecondClick, onThirdClick)
    }
}
