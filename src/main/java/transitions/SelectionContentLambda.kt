package transitions

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import com.syrino.android.features.content.posts.global.components.FeatureSelectionScreen
import com.syrino.android.features.content.posts.global.components.SpaceSelectionScreen
import com.syrino.android.features.content.posts.global.fragments.PelteTixFragment

/**
 * Content of the PelteTix screen's selection transition: p1 is the AnimatedContent scope, p2 the target state
 * (true shows space selection, false the features of the selected space).
 */
class SelectionContentLambda(
    private val fragment: PelteTixFragment,
    private val paddingValues: PaddingValues,
    private val scope: SharedTransitionScope,
) : @Composable (Any?, Any?) -> Unit
{
    @Composable
    override fun invoke(p1: Any?, p2: Any?)
    {
        val animatedScope = p1 as AnimatedVisibilityScope
        if (p2 as Boolean) {
            SpaceSelectionScreen(fragment.viewModel.spaceSelectionModel, paddingValues, animatedScope, scope)
        } else {
            FeatureSelectionScreen(fragment.viewModel.featureSelectionModel, animatedScope, scope)
        }
    }
}
