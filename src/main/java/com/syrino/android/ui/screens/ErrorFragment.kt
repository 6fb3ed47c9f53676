/*
 * Shows an error message and an optional action button that relaunches the app, opens the upgrade
 * link or does nothing. The companion factories pack title, button text and action into
 * Serializable arguments. onViewCreated reads them back with defaults when a key is absent. The
 * binding is resolved lazily from requireView, so it is only usable once the view exists.
 * enableAction hides the spinner and makes the button clickable.
 */
package com.syrino.android.ui.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.syrino.android.R
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.databinding.ErrorFragmentBinding
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.visible
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.fragments.constants.ScreenContext

import java.io.Serializable

class ErrorFragment : MBFragment(), DisableSpaceContext
{
    companion object
    {
        // Chooses the button label from the action. NONE gives an empty string, but a button_text
        // argument is still stored.
        fun create(title: MNString, action: ResolutionAction) = create(
            title = title,
            button = when (action)
            {
                ResolutionAction.RELAUNCH -> MNString.fromStringRes(R.string.relaunch_app)
                ResolutionAction.FORCE_UPGRADE -> MNString.fromStringRes(R.string.force_upgrade_button)
                ResolutionAction.NONE -> MNString.EMPTY
            },
            action = action
        )

        // Each value is cast to Serializable before it is stored; a value that isn't Serializable
        // makes the cast throw ClassCastException.
        fun create(title: MNString, button: MNString, action: ResolutionAction): ErrorFragment
        {
            val fragment = ErrorFragment()
            val arguments = fragment.arguments ?: Bundle()
            val values = linkedMapOf<String, Any>(
                "title_text" to title,
                "button_text" to button,
                "action" to action
            )
            for ((key, value) in values) {
                arguments.putSerializable(key, value as Serializable)
            }
            fragment.arguments = arguments
            return fragment
        }
    }

    // Chosen by the click listener in onViewCreated; NONE leaves the button without any effect.
    enum class ResolutionAction {
        NONE,
        RELAUNCH,
        FORCE_UPGRADE
    }

    // ------------------------------------------------------------------------------------------ //
    // /////////////////////////////////////////////////////////////////////////////////////////// //
    // //// View Binding /////////////////////////////////////////////////////////////////////// //
    // /////////////////////////////////////////////////////////////////////////////////////////// //
    // ------------------------------------------------------------------------------------------ //

    val binding by lazy { ErrorFragmentBinding.bind(requireView()) }


    // ------------------------------------------------------------------------------------------ //
    // /////////////////////////////////////////////////////////////////////////////////////////// //
    // //// Data /////////////////////////////////////////////////////////////////////////////////// //
    // /////////////////////////////////////////////////////////////////////////////////////////// //
    // ------------------------------------------------------------------------------------------ //

    private val lazyState = lazy { MBOwnerState(owner = this) }

    // Fixed for this screen, which also reports picture-in-picture as disabled.
    override val screenContext: ScreenContext get() = ScreenContext.MAIN
    override fun isPipDisabled(): Boolean = true
    // Counts the view as available only while the fragment is visible.
    override fun isViewAvailable(): Boolean = isVisible

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.error_fragment, container, false)

    // Works only after onCreateView, because the lazy binding calls requireView.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            // With no title argument, the text resolves from an empty string.
            contentTextview.text = getArgumentSafe("title_text", MNString.EMPTY).get(this@ErrorFragment)

            // The button's visibility follows the presence of the button_text argument.
            actionButton.visible(hasArgumentSafe("button_text"))

            if (hasArgumentSafe("button_text")) {
                // Falls back to the relaunch label if the stored value cannot be read.
                actionButton.setText(getArgumentSafe("button_text", MNString.fromStringRes(R.string.relaunch_app)))
            }

            actionButton.setOnClickListener {
                // A missing action argument is treated as RELAUNCH.
                when (getArgumentSafe("action", ResolutionAction.RELAUNCH)) {
                    ResolutionAction.RELAUNCH -> AppUtil.restartApplication()
                    ResolutionAction.FORCE_UPGRADE -> AppUtil.launchBrowser(getString(R.string.play_store_link))
                    ResolutionAction.NONE -> Unit
                }
            }
        }
    }

    // The lazy binding calls requireView, so calling this before the view exists throws
    // IllegalStateException.
    fun enableAction()
    {
        binding.apply {
            spinner.gone()
            actionButton.isClickable = true
        }
    }
}
