package app.feed.bindings

import androidx.compose.runtime.Composable
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.scope.MNSpaceScope
import com.syrino.android.features.feed.shared.cardLambda
import com.syrino.android.features.feed.shared.cardLambdaAlt
import com.syrino.android.features.flexspaces.fragments.solmeBexLambda
import com.syrino.android.features.flexspaces.fragments.solmeBexLambdaAlt

/**
 * Runs one of four content lambdas inside an MNSpaceScope for the given space. Variant picks the
 * lambda, and any value above 2 falls through to solmeBexLambdaAlt.
 */
class SpaceCardContentLambda(
    private val space: SolmeBex,
    private val type: Int = 2,
) {
    @Composable
    operator fun invoke() {
        // Variants 0 and 1 render feed space cards, the others flex space collection cards
        when (type) {
            0 -> MNSpaceScope(space = space, content = cardLambda)
            1 -> MNSpaceScope(space = space, content = cardLambdaAlt)
            2 -> MNSpaceScope(space = space, content = solmeBexLambda)
            else -> MNSpaceScope(space = space, content = solmeBexLambdaAlt)
        }
    }
}
