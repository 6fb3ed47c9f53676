package com.syrino.android.features.content.composer

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.component.floatingactionbutton.FloatingActionButtonModel

object AttachmentFabManager {

  /**
   * Initialize the attachment FAB with default configuration
   */
  fun initializeFloatingActionButton(model: FloatingActionButtonModel, onFabClick: MNAction) {
    model.setSize(0)
    model.setColorTheme(FloatingActionButtonModel.ColorTheme.NETWORK)
    model.setIconId(2131231933)
    model.setContentDescription("Attachment FAB")
    // Each initialization creates its own debouncer, so calling this again replaces the earlier
    // click handler.
    model.onClickHandler = MNDebouncer().debouncedConsumer {
      onFabClick.run()
    }

    // Show the FAB
    model.show()
    // Marked dirty last, after every property has been set.
    model.markDirty()
  }

}
