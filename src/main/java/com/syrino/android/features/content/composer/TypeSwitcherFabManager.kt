package com.syrino.android.features.content.composer

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.component.floatingactionbutton.FloatingActionButtonModel
import com.syrino.android.features.content.posts.global.data.SelectableFeature
import com.syrino.android.features.spaces.state.toIconResource

object TypeSwitcherFabManager {

  /**
   * Initialize the type switcher FAB with the icon of the current feature.
   *
   * @param model FloatingActionButtonModel to configure
   * @param currentFeature The current SelectableFeature
   * @param onFabClick Callback when FAB is clicked
   */
  fun initializeFloatingActionButton(
    model: FloatingActionButtonModel,
    currentFeature: SelectableFeature,
    onFabClick: MNAction
  ) {
    model.size = 0
    model.colorTheme = FloatingActionButtonModel.ColorTheme.NETWORK

    // The icon reflects the feature passed in at the time of this call; call again after the
    // feature changes to refresh it.
    model.iconId = currentFeature.toIconResource()

    model.contentDescription = "Type Switcher FAB"
    // Each initialization creates its own debouncer, so calling this again replaces the earlier
    // click handler.
    model.onClickHandler = MNDebouncer().debouncedConsumer {
      onFabClick.run()
    }

    // Show the FAB
    model.show()
    model.markDirty()
  }
}
