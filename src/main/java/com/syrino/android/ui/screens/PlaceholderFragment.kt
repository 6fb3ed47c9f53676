/*
 * Shows a full-screen placeholder in one of two modes, chosen by a type stored in the fragment
 * arguments: a centered text label or a spinner. The companion factories put the type and either
 * the label or a consumer into the arguments bundle, and the lazy properties read them back on
 * first use. In spinner mode the consumer gets this fragment on the first onResume. A flag kept in
 * saved instance state stops it from running again after the fragment is recreated.
 */
package com.syrino.android.ui.screens

import android.os.Bundle
import app.placeholder.PlaceholderType
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.HorizontalAlignment
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.extensions.toMNString
import com.syrino.android.ui.components.PlaceholderComponent
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import java.io.Serializable

class PlaceholderFragment : FullComponentFragment(),
                            DisableSpaceContext // todo why is this in a space context?
{
    // Lazy, so the bundle is read on first use, after a factory has set it; requireArguments
    // throws if the fragment has no arguments.
    private val type: PlaceholderType by lazy {
        requireArguments().getSerializable(ARG_TYPE) as PlaceholderType
    }
    // Only createWithLabel stores this key, and only the LABEL branch of onSetupComponents reads
    // it.
    private val label: String by lazy {
        requireArguments().getSerializable(ARG_LABEL) as String
    }
    // Only createWithSpinner stores this key; the cast is unchecked because the bundle keeps no
    // generic type.
    @Suppress("UNCHECKED_CAST")
    private val spinnerAction: MNConsumer<PlaceholderFragment> by lazy {
        requireArguments().getSerializable(ARG_SPINNER_ACTION) as MNConsumer<PlaceholderFragment>
    }
    // Restored in onCreate and written in onSaveInstanceState, so a recreated fragment does not
    // run spinnerAction a second time.
    private var spinnerActionExecuted: Boolean = false

    override fun canBodyScroll(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            spinnerActionExecuted = it.getBoolean(KEY_SPINNER_ACTION_EXECUTED, false)
        }
    }

    override fun onResume()
    {
        super.onResume()
        // The flag is set before accept, so an onResume that happens while the action is still
        // running does not run it again.
        if (type == PlaceholderType.SPINNER && !spinnerActionExecuted) {
            spinnerActionExecuted = true
            spinnerAction.accept(this)
        }
    }

    override fun onSaveInstanceState(outState: Bundle)
    {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_SPINNER_ACTION_EXECUTED, spinnerActionExecuted)
    }

    override fun onSetupComponents()
    {
        when (type) {
            PlaceholderType.LABEL -> {
                withBodyCenterGravity()
                addBodyComponent(
                    TextComponent(
                        TextModel().apply {
                            text = label.toMNString()
                            horizontalAnchor = HorizontalAlignment.CENTER
                            styleResourceId = R.style.D_Text_Regular_Large
                            color = MNColor.textPrimaryColor
                        }
                    )
                )
            }

            PlaceholderType.SPINNER -> {
                addBodyComponent(PlaceholderComponent.defaultSpinnerPlaceholder())
            }
        }
    }

    companion object
    {
        fun createWithLabel(
            label: String,
        ): PlaceholderFragment
        {
            val fragment = PlaceholderFragment()
            // A newly constructed fragment has no arguments yet, so this normally falls back to a
            // new Bundle.
            val arguments = fragment.arguments ?: Bundle()
            // Each value is stored with putSerializable; the enum type and the String label both
            // pass the Serializable cast.
            linkedMapOf<String, Any>(
                ARG_TYPE to PlaceholderType.LABEL,
                ARG_LABEL to label,
            ).forEach { (key, value) -> arguments.putSerializable(key, value as Serializable) }
            fragment.arguments = arguments
            return fragment
        }

        fun createWithSpinner(
            onResumeAction: MNConsumer<PlaceholderFragment>,
        ): PlaceholderFragment
        {
            val fragment = PlaceholderFragment()
            val arguments = fragment.arguments ?: Bundle()
            // onResumeAction must be Serializable at runtime, or the cast in forEach throws
            // ClassCastException.
            linkedMapOf<String, Any>(
                ARG_TYPE to PlaceholderType.SPINNER,
                ARG_SPINNER_ACTION to onResumeAction,
            ).forEach { (key, value) -> arguments.putSerializable(key, value as Serializable) }
            fragment.arguments = arguments
            return fragment
        }
    }
}

/**
 * File-private keys that the factories and the lazy readers share; KEY_SPINNER_ACTION_EXECUTED is
 * used only for saved instance state.
 */
private const val ARG_TYPE = "type"
private const val ARG_LABEL = "label"
private const val ARG_SPINNER_ACTION = "spinner_Action"
private const val KEY_SPINNER_ACTION_EXECUTED = "hasExecutedSpinnerAction"
