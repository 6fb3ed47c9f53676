/*
 * Places four children during a layout's placement pass, each on its own layer; relative placement
 * mirrors x in right-to-left layouts.
 */
package app.compose.lambdas8

import androidx.compose.ui.layout.Placeable

import app.ui.lambdas.LayerPropertyLambda

class PlacementLambda(
    val firstPlaceable: Placeable,
    val firstX: Int,
    val secondPlaceable: Placeable,
    val secondX: Int,
    val secondY: Int,
    val thirdPlaceable: Placeable,
    val thirdX: Number,
    val thirdY: Int,
    val fourthPlaceable: Placeable,
    val fourthX: Int,
    val alpha: Float,
) : (Placeable.PlacementScope) -> Unit {

    override fun invoke(scope: Placeable.PlacementScope) {
        with(scope) {
            firstPlaceable.placeRelativeWithLayer(firstX, 0)
            secondPlaceable.placeRelativeWithLayer(secondX, secondY)
            // Only the third child gets a layer block applying the captured alpha, and its x
            // arrives as a Number that toInt truncates, so 12.7 becomes 12.
            thirdPlaceable.placeRelativeWithLayer(thirdX.toInt(), thirdY, layerBlock = LayerPropertyLambda(alpha, 8))
            fourthPlaceable.placeRelativeWithLayer(fourthX, 0)
        }
    }
}
