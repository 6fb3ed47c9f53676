package com.syrino.android.ui.dialogs.compose

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.ui.dialogs.MBDialog

/**
 * A dialog without a view that starts one system activity (camera or gallery) when it is first
 * shown, reports the picked images through [onResult] (empty when nothing was picked) and closes.
 */
abstract class ImageSourceDialog : MBDialog() {
    var onResult: MNConsumer<MNOptional<List<LocalFileInfo>>>? = null
    private var launched = false

    /** Starts the system activity; its result must come back through [deliver]. */
    protected abstract fun launch()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        launched = savedInstanceState?.getBoolean(KEY_LAUNCHED, false) ?: launched
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_LAUNCHED, launched)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = null

    override fun onResume() {
        super.onResume()
        if (!launched) {
            launched = true
            launch()
        }
    }

    protected fun deliver(files: List<LocalFileInfo>) {
        onResult?.accept(if (files.isEmpty()) MNOptional.empty() else MNOptional.of(files))
        dismiss()
    }
}

private const val KEY_LAUNCHED = "image_source_launched"

/** Shows a new image source dialog of type T over the scope's dialog; onResult gets the pick. */
inline fun <reified T : ImageSourceDialog> create(
    scope: SmallDialogScope,
    onResult: MNConsumer<MNOptional<List<LocalFileInfo>>>,
) {
    val dialog = T::class.java.getDeclaredConstructor().newInstance()
    dialog.onResult = onResult
    dialog.show(scope.dialog.parentFragmentManager)
}
