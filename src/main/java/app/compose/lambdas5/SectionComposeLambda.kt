/*
 * Exposes four composable renderers that share one index and two untyped values, content and
 * payload. Each renderer casts them to the types it needs before drawing one piece of UI: a
 * collapsible drawer section, a member-picker title button, a pair of canned cover backgrounds, or
 * an icon navigation button. The caller must build the instance with values that match the
 * renderer it invokes, because a mismatch fails the cast during composition. The index means
 * something different in each renderer: an item position, a selection count, a list offset, or the
 * icon value.
 */
package app.compose.lambdas5

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.syrino.android.R as CoreR
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.chat.screens.MemberPickerMode
import com.syrino.android.features.drawer.components.collections.SolmeBexCollectionState
import com.syrino.android.features.profile.screens.CoverPhotoOption
import com.syrino.android.features.profile.screens.getCannedBackgrounds
import com.syrino.android.ui.compose.components.button.SimpleButtonComponent
import com.syrino.android.ui.compose.components.button.SimpleButtonModel
import com.syrino.android.ui.compose.components.button.SimpleButtonSize
import com.syrino.android.ui.compose.components.button.SimplePrimaryButtonStyle
import com.syrino.android.ui.compose.components.iconbutton.IconButtonComponent
import com.syrino.android.ui.compose.components.iconbutton.IconButtonModel
import com.syrino.android.ui.compose.components.iconbutton.IconButtonSize
import com.syrino.android.ui.compose.components.iconbutton.IconButtonStyle
import com.syrino.android.ui.compose.components.spacer.HorizontalSpacer150
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer100
import com.syrino.android.ui.dialogs.compose.SmallDialogScope

class SectionComposeLambda(
  private val kind: Int,
  private val index: Int,
  private val content: Any,
  private val payload: Any
) {
  @Composable
  fun LazyItemScope.SolmeBexSection() {
    // For this renderer, content must be the collection state and payload the Modifier handed on
    // to the item content.
    val collectionState = content as SolmeBexCollectionState
    val modifier = payload as Modifier
    val isExpanded = collectionState.isExpanded()
    val isVisible = collectionState.isVisible()
    // Animates the chevron angle between 0 and 90 degrees. It is passed on as a State rather than
    // a float, so its value is read where the chevron is drawn.
    val rotationState = animateFloatAsState(if (isExpanded) 90f else 0f)
    // Pairing fade with vertical expand and shrink makes a section that is shown or hidden grow or
    // collapse its height, so no blank gap stays behind.
    val enter = fadeIn() + expandVertically()
    val exit =
      fadeOut(
      ) + shrinkVertically()

    // Visibility and expansion are separate flags. A hidden section disappears entirely, while its
    // expanded flag only drives the chevron and the item content.
    AnimatedVisibility(
      visible = isVisible,
      enter = enter,
      exit = exit,
    ) {
      SolmeBexItemContent(
        payload = modifier,
        index = index,
        isExpanded = isExpanded,
        state = collectionState,
        rotationState = rotationState
      )
    }
  }

  @Composable
  fun RowScope.MemberPickerTitle() {
    val mode = content as MemberPickerMode
    val onSelectMembersCallback = payload as () -> Unit
    // Here index is the selection count. With zero selected, neither the button nor its trailing
    // spacer is drawn.
    if (index > 0) {
      // Only a create-conversation picker with exactly one selection gets the singular label. For
      // example, index 1 in any other mode, or index 3 in any mode, gets the plural label.
      val buttonText = when {
        mode is MemberPickerMode.CreateConversation
          && index == 1 -> MNString.fromStringRes(CoreR.string.selected_one_button)

        else -> MNString.fromStringRes(CoreR.string.selected_many_button)
      }
      SimpleButtonComponent(
        SimpleButtonModel(
          buttonText.get(LocalContext.current),
          onClick = onSelectMembersCallback,
        ),
        SimplePrimaryButtonStyle(
          SimpleButtonSize.Small
        ),
      )
      HorizontalSpacer150()
    }
  }

  @Composable
  fun LazyItemScope.CannedBackgroundItems() {
    // For this renderer, content is the callback that receives the chosen background and payload
    // is the dialog scope that gets dismissed.
    val onBackgroundSelected = content as (Int) -> Unit
    val dialogScope = payload as SmallDialogScope
    val cannedBackgrounds = getCannedBackgrounds()
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start,) {
      // Each item shows the backgrounds at index and index + 1, so index must be within range.
      // With five backgrounds and indexes 0, 2 and 4, the items show pairs (0,1) and (2,3), then 4
      // alone.
      val firstBackground = cannedBackgrounds[index]
      CoverPhotoOption(
        photoUrl = firstBackground,
        onClick = { background ->
          onBackgroundSelected(background)
          dialogScope.dismiss()
        },
      )
      VerticalSpacer100()
      // getOrNull lets the final item of an odd-sized list show a single background instead of
      // reading past the end.
      val secondBackground = cannedBackgrounds.getOrNull(index + 1)
      if (secondBackground != null) {
        CoverPhotoOption(
          photoUrl = secondBackground,
          onClick = { background ->
            onBackgroundSelected(background)
            dialogScope.dismiss()
          },
        )
      }
    }
  }

  @Composable
  fun RowScope.NavigationTitle() {
    val contentDescription = content as MNString
    val onClick = payload as () -> Unit
    // The index is passed straight through as the icon, content as the accessibility description,
    // and payload as the click action.
    IconButtonComponent(
      IconButtonModel(
        icon = index,
        contentDescription = contentDescription,
        size = IconButtonSize.Small,
        style = IconButtonStyle.Default,
        onClick = onClick,
      ),
    )
  }
}
