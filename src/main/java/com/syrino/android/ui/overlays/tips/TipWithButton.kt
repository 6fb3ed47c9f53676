/*
 * Shows a tip bubble with a single button next to a TipTarget, whose area is cut out of the
 * overlay container. create packs the text, button text, theme, target, click action and arrow
 * direction into dialog arguments. onInitializeLayout reads these back, binds the views and wires
 * the button to run the action and then dismiss. onResume waits until layout is done, then sets
 * the cutout, raises the target view once and places the bubble above or below the target.
 * onDismiss puts the target's Z back. The arrow direction, chosen when the tip is created, also
 * selects which layout is inflated.
 */
package com.syrino.android.ui.overlays.tips

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.paintBackground
import com.syrino.android.extensions.paintColor
import com.syrino.android.features.theme.data.ThemeData
import com.syrino.android.models.view.ButtonViewModel
import com.syrino.android.presenters.utils.HackUtil
import com.syrino.android.ui.overlays.BaseOverlay
import com.syrino.android.ui.views.ButtonView
import com.syrino.android.ui.views.CustomTextView

class TipWithButton : BaseOverlay() {
    //region Properties
    //===============================================================================================
    private lateinit var wrapper: LinearLayout
    private lateinit var content: LinearLayout
    private lateinit var text: CustomTextView
    private lateinit var button: ButtonView
    private lateinit var pointer: ImageView
    /**
     * Keeps bringTargetViewFront to one call per instance, even though onResume runs on every
     * resume. A second call would save the raised Z as the value to restore.
     */
    private var targetRaised = false
    //endregion
    //Properties Backed by Arguments
    //===============================================================================================
    private var target: TipTarget = TipTarget.empty()
    /**
     * Read once, from the arguments. layoutResource uses it during view creation, so the arguments
     * must already be attached by then.
     */
    private val arrowFacingUp: Boolean by lazy {
        getArgumentSafe(ARGUMENT_TIP_ARROW_FACING_UP, false)
    }

    override val layoutResource: Int
        get() = if (arrowFacingUp) {
            R.layout.tip_with_button_arrow_facing_up
        } else {
            R.layout.tip_with_button
        }

    //region Lifecycle
    //===============================================================================================
    override fun onDismiss(dialogInterface: DialogInterface) {
        super.onDismiss(dialogInterface)
        // Restores the Z saved when the target was raised. An empty target, or one built from a
        // rect, has no view, so nothing changes.
        target.resetTargetViewBack()
    }

    override fun onInitializeLayout(view: View) {
        wrapper = view.findViewById(R.id.tip_wrapper)
        content = view.findViewById(R.id.tip_content)
        text = view.findViewById(R.id.tip_text)
        button = view.findViewById(R.id.tip_positive_btn)
        pointer = view.findViewById(R.id.tip_pointer)

        // Any missing argument falls back to a default: empty text, a default theme, or a no-op
        // action.
        val tip = getArgumentSafe(ARGUMENT_TIP_TEXT, MNString.EMPTY)
        val tipTheme = getArgumentSafe(ARGUMENT_TIP_THEME, ThemeData())
        val btnText = getArgumentSafe(ARGUMENT_TIP_BUTTON_TEXT, MNString.EMPTY)
        val btnClick: MNAction = getArgumentSafe(
            ARGUMENT_TIP_BUTTON_LISTENER,
            MNAction { })

        val backColor = MNColor.surfaceColor
        text.setText(tip)
        pointer.paintColor(backColor)
        content.paintBackground(backColor)

        button.setButtonModel(ButtonViewModel.asTipButton(btnText!!, tipTheme!!))
        // The caller's action runs before the dismiss, so it still runs while the overlay is
        // showing.
        button.setOnClickListener {
            btnClick.run()
            dismiss()
        }
        // Until this point target is the empty default. onResume reads it later, once this
        // assignment has run.
        target = getArgumentSafe(ARGUMENT_TIP_TARGET, TipTarget.empty())
    }

    override fun onResume() {
        super.onResume()
        // Posted so that it runs after layout, when the overlay view's measured height is known
        // and can be used to place it above the target.
        view?.post {
            // Highlight the target and place the tip next to it
            setCutoutTarget(target)
            if (!targetRaised) {
                target.bringTargetViewFront()
                targetRaised = true
            }
            overlayView?.let {
                // For a target with y 200 and height 100: facing up, the bubble goes to y 300,
                // just below the target; facing down, a 150-high bubble goes to y 50, ending at
                // the target's top.
                setOverlayY(
                    if (arrowFacingUp) {
                        (target.y + target.height).toFloat()
                    } else {
                        (target.y - it.height).toFloat()
                    }
                )
            }
        }
    }
    //endregion

    companion object {
        //region Factory
        //===========================================================================================

        //region Create Based on Content Overrides

        /**
         * Creates a new TipWithButton Overlay whose button dismisses the overlay.
         *
         * @param tip MNString
         * @param context Context
         * @return TipWithButton
         */
        @JvmStatic
        fun create(tip: MNString, target: TipTarget, context: Context) =
            create(tip, MNString.fromStringRes(R.string.got_it), target, context)

        /**
         * Creates a new TipWithButton Overlay whose button dismisses the overlay.
         *
         * @param tip String
         * @param context Context
         * @return TipWithButton
         */
        @JvmStatic
        fun create(tip: String, target: TipTarget, context: Context) =
            create(MNString.fromString(tip), MNString.fromStringRes(R.string.got_it), target, context)

        /**
         * Creates a new TipWithButton Overlay whose button dismisses the overlay.
         *
         * @param tip String
         * @param buttonText String
         * @param context Context
         * @return TipWithButton
         */
        @JvmStatic
        fun create(tip: String, buttonText: String, target: TipTarget, context: Context) =
            create(MNString.fromString(tip), MNString.fromString(buttonText), target, context)
        //endregion

        /**
         * Creates a new TipWithButton Overlay.
         * @param tip MNString
         * @param buttonText MNString
         * @param theme ThemeData
         * @param buttonClickListener MNAction
         * @return TipWithButton
         */
        @JvmStatic
        fun create(
            tip: MNString,
            buttonText: MNString,
            target: TipTarget,
            context: Context,
            theme: ThemeData = Network.current().theme,
            buttonClickListener: MNAction = MNAction { }) =
            TipWithButton().apply {
                // This is the target's bottom edge. On a 2000-pixel-high screen, y 600 and height
                // 300 give 900, which is below 1000, so the arrow faces up and the bubble sits
                // under the target.
                val topOfTargetRect = target.y + target.height
                val toBeArgs = mapOf(
                        ARGUMENT_TIP_TEXT to tip,
                        ARGUMENT_TIP_BUTTON_TEXT to buttonText,
                        ARGUMENT_TIP_THEME to theme,
                        ARGUMENT_TIP_TARGET to target,
                        ARGUMENT_TIP_ARROW_FACING_UP to (topOfTargetRect < Config.getScreenHeight(context) / 2),
                        ARGUMENT_TIP_BUTTON_LISTENER to buttonClickListener)
                // The map is attached as this dialog's arguments, and getArgumentSafe reads these
                // same keys back later.
                HackUtil.attachDialogArgs(this, toBeArgs)
            }
        //endregion

        //region Argument Keys
        //===========================================================================================
        private val ARGUMENT_TIP_TEXT = "tip_text"
        /**
         * Each key must match between the map built in create and the getArgumentSafe reads; a
         * mismatch silently falls back to the read's default value.
         */
        private val ARGUMENT_TIP_THEME = "tip_theme"
        private val ARGUMENT_TIP_TARGET = "tip_target"
        private val ARGUMENT_TIP_ARROW_FACING_UP = "tip_arrow_facing_up"
        private val ARGUMENT_TIP_BUTTON_TEXT = "tip_button_text"
        private val ARGUMENT_TIP_BUTTON_LISTENER = "tip_button_listener"
        //endregion
    }
}
