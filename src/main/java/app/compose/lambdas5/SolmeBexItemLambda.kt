/*
 * Draws the header row of a drawer collection section: a rotating chevron that toggles expansion,
 * followed by the collection name. The name is styled by whether an activity indicator is set. The
 * rotation State comes from the section renderer and is read only inside the chevron's modifier.
 * Taps on the chevron go to the collection state's expansion handler.
 */
package app.compose.lambdas5

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.semantics.Role
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.drawer.components.DrawerText
import com.syrino.android.features.drawer.components.IconContainer
import com.syrino.android.features.drawer.components.SMALL_ICON_SIZE
import com.syrino.android.features.drawer.components.collections.SolmeBexCollectionState
import com.syrino.android.features.drawer.components.getTextColorAndWeight
import com.syrino.android.ui.compose.components.icon.IconComponent
import com.syrino.android.ui.compose.components.icon.IconModel

class SolmeBexItemLambda(
  private val mode: Int,
  private val collectionState: SolmeBexCollectionState,
  private val rotation: State<Float>
) {
  @Composable
  fun ColumnScope.IconAction() {
    IconComponent(
      IconModel(
        iconResourceId = R.drawable.ic_chevron_right,
        iconTint = MNTheme.colors.icon,
        contentDescription = MNString.EMPTY,
      ),
      modifier = Modifier
        .rotate(rotation.value)
        .size(SMALL_ICON_SIZE)
        .clickable(role = Role.Button, onClick = { collectionState.expansionHandler() })
    )
  }

  @Composable
  fun RowScope.RowContent() {
    IconContainer {
      // IconAction needs a ColumnScope receiver, which the IconContainer content lambda supplies.
      IconAction()
    }

    // Any non-null activity indicator state counts as active, and that flag alone picks the text
    // color and weight.
    val isActivityIndicatorActive = collectionState.activityIndicatorState != null
    val (color, weight) = getTextColorAndWeight(isActivityIndicatorActive)

    DrawerText(
      collectionState.name,
      color = color,
      fontWeight = weight,
    )
  }
}
