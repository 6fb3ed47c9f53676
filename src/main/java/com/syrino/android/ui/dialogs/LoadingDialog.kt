/*
 * Shows one full-screen loading overlay at a time as a dialog fragment on the main activity, in
 * one of three background styles. Each show call builds a new fragment, puts the cancel handler
 * and style in its arguments, dismisses the fragment held in activeFragment, then shows the new
 * one and stores it there. The fragment reads those arguments back when it creates its view. A
 * back press runs the cancel handler and closes the fragment. Closing always clears
 * activeFragment, even when dismiss throws.
 */
package com.syrino.android.ui.dialogs

import com.syrino.android.extensions.paintBackground
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.contexts.MBApplication
import com.syrino.android.extensions.setBackgroundColorRes
import timber.log.Timber

object LoadingDialog {

    /**
     * Volatile, so a write made on one thread is seen by reads on other threads.
     */
    @Volatile
    private var activeFragment: LoadingDialogFragment? = null

    /** @return true if showing was successful */
    @JvmStatic
    fun showDark(): Boolean {
        return showDark(null)
    }

    /** @return true if showing was successful */
    @JvmStatic
    fun showTransparent(): Boolean {
        return showTransparent(null)
    }

    fun showBlack(): Boolean {
        return showBlack(null)
    }

    /** @return true if showing was successful */
    fun showDark(onCancel: MNAction?): Boolean {
        return show(onCancel, Style.DARK_OVERLAY)
    }

    fun showTransparent(onCancel: MNAction?): Boolean {
        return show(onCancel, Style.TRANSPARENT_OVERLAY)
    }

    fun showBlack(onCancel: MNAction?): Boolean {
        return show(onCancel, Style.BLACK_OVERLAY)
    }

    @JvmStatic
    fun close() {
        // Closes whichever fragment is currently stored, and does nothing if none is.
        close(activeFragment)
    }

    /** Same as [close]. */
    @JvmStatic
    fun hide() {
        close()
    }

    /** @return true if showing was successful */
    fun show(onCancel: MNAction?, style: Style): Boolean {
        val frag = LoadingDialogFragment()
        val args = Bundle()
        if (onCancel != null)
            // The cast throws if the action does not implement Serializable; it runs before the
            // try below, so that error reaches the caller instead of giving false.
            args.putSerializable("cancel_handler", onCancel as java.io.Serializable)
        args.putSerializable("dialog_style", style)
        frag.arguments = args
        val appContext = MBApplication.mainActivity

        // Close active dialog if present
        close(activeFragment)

        // activeFragment is set before showing, so the catch can reset it to null if showing
        // throws.
        return try {
            activeFragment = frag
            // A null main activity, or one that is not a FragmentActivity, makes this cast throw,
            // which the catch turns into a false result.
            activeFragment?.show((appContext as FragmentActivity).supportFragmentManager)
            true               // Showing succeeded
        } catch (t: Throwable) {
            Timber.d("Couldn't show loading dialog")
            t.printStackTrace()
            activeFragment = null
            false              // Showing failed
        }
    }

    @JvmStatic
    fun close(instance: LoadingDialogFragment?) {
        if (instance != null) {
            try {
                instance.dismiss()
            } catch (t: Throwable) {
                Timber.w(t)
            } finally {
                activeFragment = null
            }
        }
    }

    /**
     * Returns the fragment last shown successfully, or null after a close or a failed show.
     */
    fun getInstance(): LoadingDialogFragment? {
        return activeFragment
    }

    /**
     * Chooses the root view's background color in onCreateView: black, dark transparent or
     * transparent.
     */
    enum class Style {
        BLACK_OVERLAY,
        DARK_OVERLAY,
        TRANSPARENT_OVERLAY
    }

    class LoadingDialogFragment : MBDialog() {

        private var cancelHandler: MNAction? = null
        private var style: Style = Style.DARK_OVERLAY

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setStyle(STYLE_NORMAL, R.style.ShortestDog_Dialog_Loading)
        }

        /**
         * True only while the fragment has a view, from onCreateView until its view is destroyed.
         */
        override fun isViewAvailable(): Boolean {
            return view != null
        }

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            // Reads back the handler and style that show stored under these keys, with no handler
            // and DARK_OVERLAY given as fallbacks.
            cancelHandler = getArgumentSafe<java.io.Serializable>("cancel_handler", null) as MNAction?
            style = getArgumentSafe("dialog_style", Style.DARK_OVERLAY)
            val view = inflater.inflate(R.layout.loading_dialog, container, false)
            val pb = view.findViewById<FrameLayout>(R.id.root)

            // Color based on style
            when (style) {
                Style.BLACK_OVERLAY -> view.setBackgroundColorRes(R.color.c_black)
                Style.DARK_OVERLAY -> view.setBackgroundColorRes(R.color.c_dark_transparent)
                Style.TRANSPARENT_OVERLAY -> view.setBackgroundColorRes(R.color.c_transparent)
            }

            // Paint the progress container background
            pb.paintBackground(R.color.c_white)
            return view
        }

        /**
         * The cancel handler runs first, so the caller hears of the cancel before the overlay
         * goes. close(this) also clears activeFragment.
         */
        override fun onBackPressed() {
            cancelHandler?.run()
            close(this)
        }

    }

}
