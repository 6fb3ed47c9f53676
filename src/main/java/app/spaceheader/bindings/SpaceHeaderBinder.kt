/*
 * Binds a space header view, picked by mode. Mode 0 writes a pluralised, shortened member count
 * into a text view and colours its text and background from the space's override theme. Mode 1
 * fills a stacked avatar view with online viewers. The private primary constructor is reached only
 * through the two public ones, whose parameter order alone picks the mode.
 */
package app.spaceheader.bindings

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.StackedAvatarSize
import com.syrino.android.data.constants.StackedAvatarSpacing
import com.syrino.android.data.models.avatar.AvatarUrlItem
import com.syrino.android.extensions.paintColor
import com.syrino.android.features.feed.components.spaceheader.SpaceHeaderComponent
import com.syrino.android.features.feed.components.spaceheader.SpaceHeaderModel
import com.syrino.android.models.utils.StringUtil
import com.syrino.android.ui.views.CustomTextView
import com.syrino.android.ui.views.StackedAvatarView

import java.math.RoundingMode

class SpaceHeaderBinder private constructor(val mode: Int, val component: SpaceHeaderComponent, val count: Int) : (Any?) -> Unit {
  // Binds the member count label
  constructor(count: Int, component: SpaceHeaderComponent) : this(0, component, count)

  // Binds the avatars of the first `count` online viewers
  constructor(component: SpaceHeaderComponent, count: Int) : this(1, component, count)

  override operator fun invoke(receiver: Any?) {
    when (mode) { 
      0 -> {
        val view = receiver as CustomTextView
        with(component) {
          // The plural form uses the exact count. The number shown is shortened with FLOOR
          // rounding, so it never rounds up.
          view.setText(MNString.fromPluralStringRes(R.plurals.info_n_members, count, StringUtil.minifyNumber(count, RoundingMode.FLOOR)).get(viewContext))
          view.setTextColor((model as SpaceHeaderModel).space.overrideTheme.textOnHeaderColor)
          // The header colour is resolved against the view before it tints the background
          // drawable.
          view.background.paintColor((model as SpaceHeaderModel).space.overrideTheme.headerColor.get(view))
        }
      }
      else -> {
        val view = receiver as StackedAvatarView
        with(component) {
          // take(count) keeps at most the first count viewers and fewer if fewer are online; a
          // negative count throws IllegalArgumentException.
          view.setAvatars((model as SpaceHeaderModel).onlineLiveSpace.viewers.take(count).map{ AvatarUrlItem(it.avatarUrl) })
          view.size = StackedAvatarSize.TINY
          view.spacing = StackedAvatarSpacing.LOOSE
        }
      }
    }
  }
}
