/*
 * Hosts ReadyToGoCreatorFragment for one broadcast inside a large dialog. The broadcast and three
 * caller callbacks travel through the arguments bundle as Serializable values. Every path out of
 * the fragment, and the back button too, first dismisses the dialog and then runs the matching
 * callback inside the dismiss block. Build it through create, because the properties read the
 * arguments lazily and requireArguments throws if no bundle is set.
 */
package com.syrino.android.features.live.views.dialogs

import android.os.Bundle
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.live.models.LiveBroadcast
import com.syrino.android.features.live.views.fragments.ReadyToGoCreatorFragment
import com.syrino.android.ui.dialogs.LargeContainerDialog
import com.syrino.android.ui.fragments.component.BaseComponentFragment
import java.io.Serializable
import java.util.LinkedHashMap

class ReadyToGoDialog : LargeContainerDialog() {

    /**
     * This is read on first access only, so it must not be touched before create has set the
     * arguments.
     */
    private val broadcast: LiveBroadcast by lazy {
        requireArguments().getSerializable("live_broadcast") as LiveBroadcast
    }

    val onDismiss: MNAction by lazy {
        requireArguments().getSerializable("dismiss") as MNAction
    }

    @Suppress("UNCHECKED_CAST")
    val onSuccess: MNConsumer<ChimeMeetingData> by lazy {
        requireArguments().getSerializable("success") as MNConsumer<ChimeMeetingData>
    }

    @Suppress("UNCHECKED_CAST")
    val onError: MNConsumer<CommandError> by lazy {
        requireArguments().getSerializable("error") as MNConsumer<CommandError>
    }

    /**
     * Back press counts as a plain dismissal, so it runs onDismiss and neither onSuccess nor
     * onError.
     */
    override fun onBackPressed() {
        dismiss { onDismiss.run() }
    }

    /**
     * Each callback passed to the fragment wraps the caller's callback in dismiss, so the dialog
     * closes before the caller reacts.
     */
    override fun onCreateInitialContainer(): BaseComponentFragment =
        ReadyToGoCreatorFragment.create(
            broadcast,
            MNAction { dismiss { onDismiss.run() } },
            MNConsumer { data -> dismiss { onSuccess.accept(data) } },
            MNConsumer { error -> dismiss { onError.accept(error) } },
        )

    companion object {
        @JvmStatic
        fun create(
            liveBroadcast: LiveBroadcast,
            onDismiss: MNAction,
            onSuccess: MNConsumer<ChimeMeetingData> = MNConsumer {},
            onError: MNConsumer<CommandError> = MNConsumer {},
        ): ReadyToGoDialog {
            val dialog = ReadyToGoDialog()
            // This reuses any existing bundle, or starts a new one.
            val arguments = dialog.arguments ?: Bundle()
            // These keys must match the ones the lazy properties read back.
            val map = LinkedHashMap<String, Any>()
            map["live_broadcast"] = liveBroadcast
            map["dismiss"] = onDismiss
            map["success"] = onSuccess
            map["error"] = onError
            for ((key, value) in map) {
                // Every value must implement Serializable, or this cast throws ClassCastException.
                arguments.putSerializable(key, value as Serializable)
            }
            dialog.arguments = arguments
            return dialog
        }
    }
}
