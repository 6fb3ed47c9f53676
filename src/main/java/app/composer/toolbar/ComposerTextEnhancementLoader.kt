package app.composer.toolbar

import com.syrino.android.features.content.composer.toolbar.ComposerToolbarComponent
import com.syrino.android.features.textenhancement.data.TextEnhancementTypes

class ComposerTextEnhancementLoader(val component: ComposerToolbarComponent) {

    /**
     * Codes 9 and 10 cover success and failure. Both clear the busy state of the make-it-better
     * button.
     */
    suspend fun load() {
        // The first handler fills the option menu, the second one shows the error
        TextEnhancementTypes.getOrFetchTypes(
            ComposerToolbarEventHandler(component, 9),
            ComposerToolbarEventHandler(component, 10),
        )
    }
}
