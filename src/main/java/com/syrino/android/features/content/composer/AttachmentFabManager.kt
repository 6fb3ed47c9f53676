/*
 * Configures a FloatingActionButtonModel as the attachment button with a fixed size, theme, icon
 * and label, then shows it and marks it dirty.
 */
package com.syrino.android.features.content.composer

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.component.floatingactionbutton.FloatingActionButtonModel

object AttachmentFabManager {

  /**
   * Initialize the attachment FAB with default configuration
   */
  fun initializeFloatingActionButton(model: FloatingActionButtonModel, onFabClick: MNAction) {
    model.size = 0
    model.colorTheme = FloatingActionButtonModel.ColorTheme.NETWORK
    model.iconId = 2131231933
    model.contentDescription = "Attachment FAB"
    // Each call builds a fresh debouncer and replaces any earlier click handler on the model.
    model.onClickHandler = MNDebouncer().debouncedConsumer {
      onFabClick.run()
    }

    // Show the FAB
    model.show()
    model.markDirty()
  }

}
