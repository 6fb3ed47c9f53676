/*
 * Fills parts of a GlobalLiveItemComponent's view binding from model.liveSpace, with the part
 * chosen by mode. Mode 0 binds the collapsed title and presence, mode 1 the expanded badge and
 * presence, and mode 2 the expanded title and creator. Modes 3 and 4 handle the collapsed avatar
 * stack. Mode 0 builds the mode 3 and mode 4 binders itself. The receiver is cast to the view type
 * each mode expects, and a mismatch throws. Only modes 3 and 4 use the receiver directly; the
 * other modes write through binding.
 */
package app.dispatch8

import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.constants.AvatarSize
import com.syrino.android.data.constants.IconSize
import com.syrino.android.data.constants.StackedAvatarSize
import com.syrino.android.data.constants.StackedAvatarSpacing
import com.syrino.android.data.models.avatar.AvatarUrlItem
import com.syrino.android.extensions.setMarginsRes
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.features.live.components.GlobalLiveItemComponent
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.views.StackedAvatarView

class LiveItemBinder(val component: GlobalLiveItemComponent, val mode: Int) : (Any?) -> Unit {
  override operator fun invoke(receiver: Any?) {
    val liveItem: GlobalLiveItemComponent = component
    when (mode) { 
      0 -> {
        // The cast only checks the receiver's type; every write goes through binding.
        val view = receiver as ConstraintLayout
        with(liveItem) {
          with(binding.collapsedLiveTitle){
            text = model.liveSpace.name
            setTextAppearance(R.style.Text_14_Medium_140)
            setTextColor(MNColor.textPrimaryColor)
          }
          with(binding.collapsedLivePresence){
            setIcon(R.drawable.ic_person_filled)
            setIconSize(IconSize.SIZE_10)
            setIconColor(MNColor.iconColor)
            text = model.liveSpace.abbreviatedCount
            setTextIconMarginRes(R.dimen.m_6)
            setTextPosition(1)
            setTextStyle(R.style.Text_14_Bold)
            setOverrideTextColor(MNColor.textPrimaryColor)
          }
          // Passes hasAvatars with two new binders. Mode 3 fills the avatars and gives the
          // presence label a negative right margin. Mode 4 resets that margin to m_1.
          binding.collapsedStackedAvatar.toggleVisibilityWithAction(model.hasAvatars, LiveItemBinder(liveItem, 3), LiveItemBinder(liveItem, 4))
        }
      }
      1 -> {
        val view = receiver as ConstraintLayout
        with(liveItem) {
          with(binding) {
            // A static live badge, neither animated nor inverted.
            expandedLiveIndicator.setBadgeModel(BadgeModel.createLiveBadge(shouldAnimate = false, inverted = false))
            with(binding.expandedLivePresence) {
              setIcon(R.drawable.ic_person_filled)
              setIconColor(MNColor.iconOnImageColor)
              // Shows the abbreviated viewer count, not the exact one.
              text = model.liveSpace.abbreviatedCount
              setTextIconMarginRes(R.dimen.m_7)
              setTextPosition(1)
              setTextStyle(R.style.Text_14_Medium_140)
              setOverrideTextColor(MNColor.textOnImageColor)
            }
          }
        }
      }
      2 -> {
        val view = receiver as LinearLayout
        with(liveItem){
          with(binding.expandedLiveTitle) {
            text = model.liveSpace.name
            setTextAppearance(R.style.Headline_Bold_SM)
            setTextColor(MNColor.textOnImageColor)
          }
          with(binding.expandedLiveCreatorAvatar){
            // Reads liveItem.model explicitly, the same model that is in scope through
            // with(liveItem).
            setAvatarUrl(liveItem.model.liveSpace.creator.avatarUrl)
            setSize(AvatarSize.SIZE_16)
          }
          with(binding.expandedLiveCreatorName){
            text = model.liveSpace.creator.name
            setTextAppearance(R.style.Text_12_Medium)
            setTextColor(MNColor.textOnImageColor)
          }
        }
      }
      3 -> {
        val view = receiver as StackedAvatarView
        with(liveItem){
          // Maps every viewer to an AvatarUrlItem with no cap on how many are shown.
          view.setAvatars(model.liveSpace.viewers.map{ AvatarUrlItem(it.avatarUrl) })
          view.size = StackedAvatarSize.EXTRA_TINY
          view.spacing = StackedAvatarSpacing.LOOSE
          // The negative right margin is undone only by the mode 4 branch.
          binding.collapsedLivePresence.setMarginsRes(right = R.dimen.m_Negative8)
        }
      }
      else -> {
        val view = receiver as StackedAvatarView
        with(liveItem){
          // The receiver is cast but unused; only the presence label's margin changes.
          binding.collapsedLivePresence.setMarginsRes(right = R.dimen.m_1)
        }
      }
    }
  }
}
