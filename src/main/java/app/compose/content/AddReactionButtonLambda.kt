/*
 * Supplies composable content that draws the add-reaction icon, tinted with the theme's primary
 * text color and labelled with the add_a_reaction string, at a size chosen by the caller.
 */
package app.compose.content

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.icon.IconComponent
import com.syrino.android.ui.compose.components.icon.IconModel

class AddReactionButtonLambda(
    private val iconResId: Int,
    private val size: Float,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val color = MNTheme.colors.textPrimary
        val string = MNString.fromStringRes(R.string.add_a_reaction)
        // Padding is applied before size, so size sets the icon's own box and the spacing050
        // padding is added around it; a size of 24 gives a 24dp icon with a larger overall
        // footprint.
        IconComponent(
            IconModel(iconResId, color, string),
            Modifier
                .padding(MNTheme.spaces.spacing050)
                .size(size.dp)
        )
    }
}
