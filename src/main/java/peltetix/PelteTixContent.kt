/*
 * Chooses which screen the creation menu shows, either space selection or feature selection,
 * depending on a flag passed in each composition. Both screens get their state model from the
 * fragment's view model. Both also get the same animated-content and shared-transition scopes, so
 * elements can animate between the two screens.
 */
package peltetix

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import com.syrino.android.features.content.posts.global.components.FeatureSelectionScreen
import com.syrino.android.features.content.posts.global.components.SpaceSelectionScreen
import com.syrino.android.features.content.posts.global.fragments.PelteTixFragment

class PelteTixContent(
    private val fragment: PelteTixFragment,
    private val contentPadding: PaddingValues,
    private val transitionScope: SharedTransitionScope
) {
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        showSpaceSelection: Boolean
    ) {
        // Only the space selection screen receives the content padding. The feature selection
        // screen is laid out without it.
        if (showSpaceSelection) {
            SpaceSelectionScreen(
                fragment.viewModel.spaceSelectionModel,
                contentPadding,
                animatedVisibilityScope,
                transitionScope
            )
        } else {
            FeatureSelectionScreen(
                fragment.viewModel.featureSelectionModel,
                animatedVisibilityScope,
                transitionScope
            )
        }
    }
}
