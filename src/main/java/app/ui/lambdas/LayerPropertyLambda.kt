package app.ui.lambdas

import androidx.compose.ui.graphics.GraphicsLayerScope

/**
 * A graphics-layer block that applies one captured value; [kind] picks the property: 1 moves the
 * layer down by [value] px (a collapsing toolbar's offset), any other kind (8) sets its alpha.
 */
class LayerPropertyLambda(
    private val value: Float,
    private val kind: Int,
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(scope: GraphicsLayerScope) {
        when (kind) {
            1 -> scope.translationY = value
            else -> scope.alpha = value
        }
    }
}
