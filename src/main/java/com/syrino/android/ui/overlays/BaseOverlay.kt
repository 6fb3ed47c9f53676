package com.syrino.android.ui.overlays

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.ColorInt
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

import butterknife.ButterKnife

import com.syrino.android.R
import com.syrino.android.contexts.MBApplication
import com.syrino.android.extensions.isNotNull
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.dialogs.MBDialog
import com.syrino.android.ui.overlays.tips.TipTarget
import com.syrino.android.ui.views.CutoutLayout

/**
 * Base for full-screen overlay dialogs. The subclass layout is inflated into a CutoutLayout, and
 * at most one overlay is shown at a time.
 */
abstract class BaseOverlay : MBDialog() {

    companion object {
        /**
         * Shared by every overlay subclass. It is set in show and cleared in dismiss, and while it
         * is non-null no other overlay can be shown.
         */
        var activeInstance: MBDialog? = null

        @JvmStatic
        val isShowing: Boolean
            get() = activeInstance.isNotNull()
    }

    var overlayView: View? = null
        private set
    lateinit var overlayContainer: CutoutLayout
        private set

    /**
     * True only after onCreateView has inflated the subclass layout.
     */
    override fun isViewAvailable(): Boolean {
        return overlayView != null
    }

    ////////////////////////////////////////////////////
    // DIALOG FRAGMENT LIFECYCLE
    ////////////////////////////////////////////////////

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.MB_Theme_Overlay)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val containerLayout = inflater.inflate(R.layout.overlay_base, container, false)
        // The root of overlay_base must be a CutoutLayout, or this cast throws.
        overlayContainer = containerLayout as CutoutLayout
        overlayView = inflater.inflate(layoutResource, overlayContainer, false)

        // Detach from any previous parent
        (overlayView?.parent as? ViewGroup)?.removeView(overlayView)

        // Add the overlay to the container
        overlayContainer.addView(overlayView)
        // Bound once the overlay is in the container, so the subclass layout's views are found
        mUnbinder = ButterKnife.bind(this, overlayContainer)

        // Then, initialize the view for display
        onInitializeLayout(overlayView!!)

        return overlayContainer
    }

    override fun onBackPressed() {
        dismiss()
    }

    /**
     * onBackPressed also comes here, so a back press frees the slot for the next overlay.
     */
    override fun dismiss() {
        super.dismiss()

        // Clear the dialog's reference
        activeInstance = null
    }

    override fun show() {
        // The call is ignored if an overlay or a full-screen container dialog is already up.
        // Duplicate calls are dropped, not queued.
        if (activeInstance.isNotNull() || FullScreenContainerDialog.isShowing()) {
            return
        }

        // Capture the dialog's reference
        activeInstance = this

        // Show the overlay after assigning the dialog's reference
        show((MBApplication.getMainActivity() as FragmentActivity).supportFragmentManager)
    }

    ////////////////////////////////////////////////////
    // UI MANIPULATION
    ////////////////////////////////////////////////////

    /**
     * Initialize the views of the popup layout, including adding values and click listeners.
     */
    abstract fun onInitializeLayout(view: View)

    //resource for popup layout
    @get:LayoutRes
    abstract val layoutResource: Int

    /**
     * These throw if called before onCreateView, because overlayContainer is lateinit.
     */
    fun setBackgroundColor(@ColorInt color: Int) {
        overlayContainer.setBackgroundColor(color)
    }

    fun setCutoutTarget(target: TipTarget) {
        overlayContainer.setCutout(target)
    }

    /**
     * These do nothing until overlayView exists.
     */
    fun setOverlayX(xPosition: Float) {
        overlayView?.x = xPosition
    }

    fun setOverlayY(yPosition: Float) {
        overlayView?.y = yPosition
    }
}
