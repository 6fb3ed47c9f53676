/*
 * Performs one of several small actions on an untyped target, picked by mode, using argument as an
 * Int. invoke casts target to the type that mode expects, so a target of the wrong type throws
 * ClassCastException. Only mode 4 returns a new object; every other branch returns Unit.
 */
package app.dispatch8

import androidx.compose.material3.TimePickerSelectionMode
import androidx.compose.material3.TimePickerState
import androidx.compose.material3.carousel.CarouselState

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.body.ProgressRequestBody
import com.syrino.android.extensions.isEqualAny
import com.syrino.android.features.flexspaces.fragments.SolmeBexFragment
import com.syrino.android.features.gamification.screens.GiftTransactionsFragment
import com.syrino.android.features.live.components.GlobalLiveItemComponent
import com.syrino.android.features.welcomechecklist.components.WelcomeProgressModel
import com.syrino.android.features.welcomechecklist.components.checklistitem.ChecklistItemModel
import com.syrino.android.features.welcomechecklist.views.fragments.WelcomeChecklistFragment
import com.syrino.android.ui.dialogs.FullScreenContainerDialog

class LiveActionSwitch(val argument: Int, val target: Any, val mode: Int) : () -> Any {
  /**
   * Same fields with target given first; the Int and Any parameter types let the two constructors
   * tell the call orders apart.
   */
  constructor(target: Any, argument: Int, mode: Int) : this(argument, target, mode)

  override operator fun invoke(): Any {
    // Any mode not listed below, including 2 and 5, falls to the else branch and is cast to
    // GiftTransactionsFragment.
    when (mode) {
      // cases 2, 5: library-internal lambda bodies, never constructed by the app
      0 -> {
        var view = target as GlobalLiveItemComponent
        var viewers = argument as Int
        // Only a zero argument refreshes the member count; any other value does nothing.
        if(viewers == 0){
          with(target as GlobalLiveItemComponent) {
            this.updateMemberCount()
          }
        }
      }
      1 -> {
        var view = target as ProgressRequestBody
        var value = argument as Int
        with(view) {
          onProgress.accept(value)
        }
      }
      3 -> {
        var view = target as TimePickerState
        var value = argument as Int
        with(view) {
          // The selection mode is carried as its raw value
          val requested = if (value == TimePickerSelectionMode.Hour.value) TimePickerSelectionMode.Hour else TimePickerSelectionMode.Minute
          // Writes the selection only when it changes.
          if (selection != requested) {
            selection = requested
          }
        }
      }
      4 -> {
        var view = target as () -> Int
        var value = argument as Int
        return with(view) {
          // The argument becomes the initial item, the offset starts at 0f, and the target lambda
          // supplies the item count.
          CarouselState(value, 0f, this)
        }
      }
      6 -> {
        var view = target as WelcomeProgressModel
        var type = argument as Int
        with(type) {
          // Only type 2 acts; it always marks the model dirty, and it first signals completion if
          // the checklist is complete.
          if(type.isEqualAny(2)){
            with(Network.current().welcomeChecklist) {
              if(isComplete()){
                with(view) {
                 signalOnChecklistComplete()
                }
              }
            }
            view.markDirty()
          }
        }
      }
      7 -> {
        var view = target as ChecklistItemModel<*>
        var type = argument as Int
        with(type) {
          // Only type 1 marks the item dirty.
          if(type.isEqualAny(1)){
            view.markDirty()
          }
        }
      }
      8 -> {
        var view = target as WelcomeChecklistFragment
        var type = argument as Int
        with(type) {
          // The flag is set only for type 2 with a complete checklist and no full-screen dialog
          // showing; otherwise it keeps its old value.
          if(type == 2 && view.welcomeChecklist.isComplete()){
            if(!FullScreenContainerDialog.isShowing()) {
              view.pendingChecklistComplete = true
            }
          }
        }
      }
      9 -> {
        var view = target as SolmeBexFragment
        var type = argument as Int
        with(type) {
          // Only type 0 refreshes the space header model.
          if(type == 0){
            with(view) {
              spaceHeaderComponent.model.markDirty()
            }
          }
        }
      }
      else -> {
        var view = target as GiftTransactionsFragment
        var page = argument as Int
        with(view) {
          // The argument is stored as the selected tab index.
          viewModel.selectedTabIndex = page
        }
      }
    }
    return Unit
  }
}
