/*
 * Reshapes values on their way to a consumer. Depending on kind, it converts between an optional
 * list of local files and an optional single file. It can also close the loading dialog or log
 * before passing on a command error, or cast a component model and hand it on. The kind is fixed
 * at construction, so each instance always takes the same branch. A source of the wrong type fails
 * its cast with ClassCastException.
 */
package callbacks4

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.ProgressButtonModel
import com.syrino.android.ui.components.subcomponent.title.AvatarGutterModel
import com.syrino.android.ui.components.subcomponent.title.BadgeGutterModel
import com.syrino.android.ui.components.subcomponent.title.ButtonGutterModel
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.components.subcomponent.title.PersonGutterModel
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel
import com.syrino.android.ui.dialogs.LoadingDialog
import timber.log.Timber
import java.io.Serializable

/**
 * Delegates to an inner callback, adapting its argument according to [kind].
 */
class CallbackAdapter constructor(private val kind: Int, private val delegate: MNConsumer<Any?>?) : MNConsumer<Any>,
    Serializable {

    /**
     * Branches calling delegate!! throw NullPointerException when no delegate was given, while the
     * safeInvoke branches pass the delegate on as is.
     */
    @Throws(Throwable::class)
    override fun acceptThrows(source: Any) {
        when (kind) {
            0 -> {
                val optional = source as MNOptional<*>
                // List to first element: [a, b] gives MNOptional(a), and an empty or null list
                // gives MNOptional(null).
                val files = optional.value as List<LocalFileInfo>?
                delegate!!.accept(MNOptional(if (files != null) files.firstOrNull() else null))
            }
            1 -> {
                val error = source as CommandError
                // The dialog is closed before the error is forwarded, so the delegate runs after
                // the close.
                LoadingDialog.close()
                delegate!!.accept(error)
            }
            2 -> {
                val optional = source as MNOptional<*>
                val files = optional.value as List<LocalFileInfo>?
                delegate!!.accept(MNOptional(if (files != null) files.firstOrNull() else null))
            }
            3 -> {
                val optional = source as MNOptional<*>
                // Reverse direction: a file f gives MNOptional(listOf(f)), and an absent file
                // gives an empty list rather than an empty optional.
                val file = optional.value as LocalFileInfo?
                delegate!!.accept(MNOptional(if (file == null) emptyList<LocalFileInfo>() else listOf(file)))
            }
            4, 5, 6 -> {
                val optional = source as MNOptional<*>
                // The first file is forwarded only when the optional is present and its list
                // non-empty, so [a, b] gives MNOptional(a) and [] gives MNOptional(null).
                if (optional.isPresent && (optional.value as List<LocalFileInfo>?)!!.isNotEmpty()) {
                    delegate!!.accept(MNOptional((optional.value as List<LocalFileInfo>?)!!.get(0)))
                } else {
                    delegate!!.accept(MNOptional(null))
                }
            }
            7 -> {
                val error = source as CommandError
                LoadingDialog.close()
                delegate!!.accept(error)
            }
            8 -> {
                val optional = source as MNOptional<*>
                // Like branch 3 but builds a mutable list of capacity 1, so absent input gives
                // MNOptional of an empty list.
                val files = ArrayList<LocalFileInfo>(1)
                if (optional.isPresent) {
                    files.add(optional.value as LocalFileInfo)
                }
                delegate!!.accept(MNOptional(files))
            }
            9 -> delegate!!.accept(source as ProgressButtonModel)
            10 -> delegate!!.accept(source as LegacyButtonModel)
            11 -> {
                val error = source as CommandError
                // Unlike branches 1 and 7, this branch logs a warning and leaves the loading
                // dialog alone.
                Timber.w("Could not mark notifications as read: " + error.message)
                MNCallback.safeInvoke(delegate, error)
            }
            12 -> MNCallback.safeInvoke(delegate, source as BadgeGutterModel)
            13 -> MNCallback.safeInvoke(delegate, source as TextGutterModel)
            14 -> MNCallback.safeInvoke(delegate, source as AvatarGutterModel)
            15 -> MNCallback.safeInvoke(delegate, source as PersonGutterModel)
            16, 17, 19, 21, 22, 23 -> MNCallback.safeInvoke(delegate, source as IconGutterModel)
            18, 20 -> MNCallback.safeInvoke(delegate, source as ButtonGutterModel)
            24, 25, 26 -> MNCallback.safeInvoke(delegate, source as TextGutterModel)
            27 -> {
                val optional = source as MNOptional<*>
                // The original optional is forwarded unchanged when it holds a non-empty
                // collection, and an empty collection is replaced by MNOptional(null).
                if (optional.isPresent && optional.value != null && !(optional.value as Collection<Any>).isEmpty()) {
                    delegate!!.accept(source)
                } else {
                    delegate!!.accept(MNOptional(null))
                }
            }
            else -> {
                // Fallback for every other kind: a present value v becomes MNOptional(listOf(v)),
                // otherwise MNOptional(null).
                val optional = source as MNOptional<*>
                if (optional.isPresent && optional.value != null) {
                    delegate!!.accept(MNOptional(listOf(optional.value)))
                } else {
                    delegate!!.accept(MNOptional(null))
                }
            }
        }
    }
}
