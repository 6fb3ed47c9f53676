/*
 * Maps an integer kind to one of many small result handlers, so one serializable MNConsumer class
 * can act as a success or an error callback. acceptThrows first casts its argument to the type its
 * kind expects, mostly CommandError but also Boolean, Int, VideoProgressData or IconGutterModel.
 * It then shows a dialog or toast, writes a Timber log, opens a screen, or stops after the cast. A
 * value of the wrong type for its kind makes the cast throw. Any kind not listed falls to the else
 * branch, which expects a String.
 */
package app.solmebex

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import timber.log.Timber

// A single consumer whose behaviour is chosen by [kind].
class ResultCallback(val kind: Int) : MNConsumer<Any?>, Serializable {
    /**
     * The kind is fixed at construction, so each instance always takes the same branch.
     */
    override fun acceptThrows(o: Any?) {
        when (kind) {
            0 -> {
                val error = o as com.syrino.android.app.network.CommandError
                DialogUtil.showError(error)
            }
            1 -> {
                val error = o as com.syrino.android.app.network.CommandError
                DialogUtil.showError(error)
            }
            2 -> {
                val error = o as com.syrino.android.app.network.CommandError
            }
            3 -> {
                val data = o as com.syrino.android.data.json.VideoProgressData
            }
            // Kinds 4 and 6 to 9 only cast to CommandError, and a null argument throws because the
            // target type is non-null.
            4 -> o as com.syrino.android.app.network.CommandError
            5 -> {
                // This casts to java.lang.Boolean, while kinds 17 and 18 cast to Kotlin Boolean
                // and test it directly.
                val success = o as java.lang.Boolean
                Timber.d("Handle URL Success: %s", success)
            }
            6 -> o as com.syrino.android.app.network.CommandError
            7 -> o as com.syrino.android.app.network.CommandError
            8 -> o as com.syrino.android.app.network.CommandError
            9 -> o as com.syrino.android.app.network.CommandError
            10 -> {
                val error = o as com.syrino.android.app.network.CommandError
                com.syrino.android.models.utils.ToastUtil.showError(error)
            }
            // Kinds 11, 22 and 24 log success without reading the argument, so any value,
            // including null, is accepted.
            11 -> Timber.d("Send Event Log Success")
            12 -> {
                val error = o as com.syrino.android.app.network.CommandError
                Timber.e("Send Event Log Failed: " + error.message)
            }
            13 -> {
                val error = o as com.syrino.android.app.network.CommandError
                Timber.d(error)
            }
            14 -> {
                val error = o as com.syrino.android.app.network.CommandError
                com.syrino.android.ui.utils.DialogUtil.showError(error)
            }
            15 -> {
                val error = o as com.syrino.android.app.network.CommandError
                Timber.d(error)
            }
            16 -> {
                val it = o as com.syrino.android.app.network.CommandError
                com.syrino.android.ui.utils.DialogUtil.showError(it)
            }
            17 -> {
                val it = o as Boolean
                // Kinds 17 and 18 open the camera screen for an existing user only when the result
                // is true.
                if (it) com.syrino.android.features.camera.screens.CameraFragment.createForExistingUser(true).show()
            }
            18 -> {
                val it = o as Boolean
                if (it) com.syrino.android.features.camera.screens.CameraFragment.createForExistingUser(true).show()
            }
            19 -> {
                val error = o as com.syrino.android.app.network.CommandError
                Timber.e("Send Card Impressions Failed: " + error.message)
            }
            20 -> {
                val error = o as com.syrino.android.app.network.CommandError
                Timber.e("Send Advertisement Click Failed: " + error.message)
            }
            21 -> {
                val error = o as com.syrino.android.app.network.CommandError
                Timber.e("Send Card Impressions Failed: " + error.message)
            }
            22 -> Timber.d("Send Event Log Success")
            23 -> {
                val error = o as com.syrino.android.app.network.CommandError
                Timber.e("Send Event Log Failed: " + error.message)
            }
            24 -> Timber.d("Send Event Log Success")
            25 -> {
                val error = o as com.syrino.android.app.network.CommandError
                Timber.e("Send Event Log Failed: " + error.message)
            }
            26 -> {
                // Int? lets a null tick through, and it is passed on unchanged to
                // BaseDraft.onUploadProgressTick.
                val it = o as Int?
                com.syrino.android.features.content.shared.data.BaseDraft.onUploadProgressTick(it)
            }
            27 -> o as java.lang.Integer
            28 -> {
                val it = o as com.syrino.android.ui.components.subcomponent.title.IconGutterModel
                // The invite screen is built for the current network's id and not from anything in
                // the model.
                com.syrino.android.features.invite.screens.InviteFragment.createForSpace(com.syrino.android.app.models.spaces.api.Network.current().id).show()
            }
            else -> o as String

        }
    }
}
