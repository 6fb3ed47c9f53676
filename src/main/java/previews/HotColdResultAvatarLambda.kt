/*
 * Places one member avatar along a horizontal track inside a BoxWithConstraints, shifting it right
 * by a pixel offset derived from its index and the box's maximum width; the offset is recomputed
 * on each recomposition.
 */
package previews

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.syrino.android.ui.compose.components.avatar.AvatarSize
import com.syrino.android.ui.compose.components.avatar.MemberAvatarStyle
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarComponent
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel
import com.syrino.android.ui.compose.components.image.ImageModel
import kotlin.math.roundToInt

class HotColdResultAvatarLambda(
    private val index: Int,
    private val density: Density,
    private val imageUrl: String,
    private val avatarSize: AvatarSize,
    private val diameter: Float,
) {
    @Composable
    operator fun invoke(boxScope: BoxWithConstraintsScope) {
        // coerceAtLeast binds to the literal, so the divisor is always 9: index 0 maps to the left
        // edge, index 9 to the right edge, and larger indices land past it.
        val position = index.toFloat() / 9.coerceAtLeast(1)
        val halfDiameter = (diameter / 2).dp
        // Horizontal pixel offset that centres the avatar on its position along the chart
        val offset = with(density) {
            // Example at density 2: maxWidth 270dp is 540px, and index 3 gives 180px; subtracting
            // half of a 40 diameter (20dp, 40px) leaves 140px.
            boxScope.maxWidth.toPx() * position - halfDiameter.toPx()
        }.roundToInt()

        SingleAvatarComponent(
            model = SingleAvatarModel(ImageModel.simpleAvatarImageModel(imageUrl)),
            style = MemberAvatarStyle(avatarSize),
            // The x offset alone, as IndexedValueMapper case 3 gives it (that file is left out of the build).
            modifier = Modifier.offset { IntOffset(offset, 0) },
        )
    }
}
