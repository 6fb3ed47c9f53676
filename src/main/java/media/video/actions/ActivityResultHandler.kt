/*
 * Turns an activity result into an MNOptional for the callback, with the mode deciding how the
 * intent is read and how failures are reported. Mode 0 reads a VideoStatus extra. Modes 1 and 2
 * parse with ExternalServiceHelper, and higher modes use LegacyExternalServiceHelper. Mode 2 and
 * modes 4 and above deliver only on RESULT_OK. On ImagePicker.RESULT_ERROR, mode 2 shows a toast
 * and modes 4 and above show a dialog.
 */
package media.video.actions

import android.app.Activity
import android.content.Intent
import com.github.dhaval2404.imagepicker.ImagePicker
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.callbacks.MNTriConsumer
import com.syrino.android.data.models.VideoStatus
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.presenters.utils.ExternalServiceHelper
import com.syrino.android.presenters.utils.LegacyExternalServiceHelper
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/**
 * Mode 0 passes on the video status, modes 1 and 2 the picked file, modes 3 and above the picked file via the legacy helper.
 */
class ActivityResultHandler(val mode: Int, val callback: MNConsumer<MNOptional<*>>) : MNTriConsumer<Int?, Int?, Intent?>, Serializable
{
    override fun accept(requestCode: Int?, resultCode: Int?, data: Intent?)
    {
        when (mode)
        {
            0 ->
            {
                // The cast gives null when the intent, its extras or the key is missing, and the
                // callback then still receives an empty optional.
                val status = data?.extras?.get("result_status") as VideoStatus?
                MNCallback.safeInvoke(callback, MNOptional(status))
            }
            // Mode 1 passes every result code, cancellation included, to the parser, and unwraps
            // both codes with !!.
            1 -> callback.accept(MNOptional(ExternalServiceHelper.parseImageResult(requestCode!!, resultCode!!, data)))
            2 ->
            {
                // A null or non-OK code never reaches the callback; only an ImagePicker error
                // gives feedback.
                if (resultCode == null || resultCode != Activity.RESULT_OK)
                {
                    if (resultCode != null && resultCode == ImagePicker.RESULT_ERROR) ToastUtil.showError(ImagePicker.getError(data))
                }
                else callback.accept(MNOptional(ExternalServiceHelper.parseImageResult(requestCode!!, resultCode, data)))
            }
            // Mode 3 forwards the nullable codes to the legacy parser unchanged, whatever the
            // result.
            3 -> callback.accept(MNOptional(LegacyExternalServiceHelper.parseImageResult(requestCode, resultCode, data)))
            else ->
            {
                // Modes 4 and above unwrap the code, so a null result code throws here.
                if (resultCode!! == Activity.RESULT_OK)
                {
                    callback.accept(MNOptional(LegacyExternalServiceHelper.parseImageResult(requestCode, resultCode, data)))
                }
                else if (resultCode == ImagePicker.RESULT_ERROR) DialogUtil.showError(ImagePicker.getError(data))
            }
        }
    }
}
