/*
 * A fragment-scoped view model holds the list state, paging, the saving flag and an optional field
 * to scroll to, and both composable slots read from it. create() puts the field id in the
 * arguments, and onCreate copies it into the view model. Screen hands the view model's state to
 * PrivateResponsesScreen, and each edit goes back through onCustomFieldEdit. The title slot's save
 * button calls onSave and shows a spinner while isSaving is true.
 */
package com.syrino.android.features.settings.fragments

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.viewModels
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.settings.screens.PrivateResponsesScreen
import com.syrino.android.features.settings.viewmodels.SettingsPrivateResponsesFragmentModel
import com.syrino.android.ui.compose.components.button.SimpleButtonComponent
import com.syrino.android.ui.compose.components.button.SimpleButtonModel
import com.syrino.android.ui.compose.components.button.SimplePrimaryButtonStyle
import com.syrino.android.ui.compose.components.button.SimpleButtonSize
import com.syrino.android.ui.compose.components.title.NavigationTitleComponent
import com.syrino.android.ui.fragments.compose.BaseComposeFragment

/**
 * The user's answers to the network's private custom fields, editable, with a save button in the
 * title bar.
 */
class SettingsPrivateResponsesFragment : BaseComposeFragment<SettingsPrivateResponsesFragmentModel>()
{
    /**
     * viewModels scopes the model to this fragment, so it survives recreation along with its list,
     * scroll and saving state. The Factory builds it only the first time.
     */
    override val viewModel: SettingsPrivateResponsesFragmentModel by viewModels {
        SettingsPrivateResponsesFragmentModel.Factory()
    }

    override fun isPopupNavigation() = true

    override fun onCreate(savedInstanceState: Bundle?)
    {
        // The view model exists once super.onCreate has run, so the scroll target is set after it.
        super.onCreate(savedInstanceState)
        // The field to scroll to is applied once, not again after a recreation.
        if (savedInstanceState == null && arguments?.containsKey(ARG_CUSTOM_FIELD_ID) == true)
        {
            // The key was checked first, so getLong returns the stored id rather than its default
            // of 0. For example, create(42) leads to setCustomFieldIdScrollTarget(42) on first
            // creation only; after a rotation savedInstanceState is non-null and the call is
            // skipped.
            viewModel.setCustomFieldIdScrollTarget(requireArguments().getLong(ARG_CUSTOM_FIELD_ID))
        }
    }

    @Composable
    override fun TitleComponentSlot()
    {
        MNTheme {
            NavigationTitleComponent(string = MNString.fromStringRes(R.string.settings_private_custom_fields_title)) {
                // The spinner follows viewModel.isSaving, so the button shows progress for as long
                // as the save runs.
                SimpleButtonComponent(
                    SimpleButtonModel(
                        label = stringResource(R.string.save),
                        showSpinner = viewModel.isSaving,
                        onClick = { viewModel.onSave() },
                    ),
                    SimplePrimaryButtonStyle(SimpleButtonSize.Small),
                )
            }
        }
    }

    @Composable
    override fun Screen(content: @Composable () -> Unit)
    {
        MNTheme {
            // State flows down from the view model, and edits flow back through onCustomFieldEdit.
            // getCustomFieldScrollTargetState carries the id set in onCreate, if any.
            PrivateResponsesScreen(
                lazyListState = viewModel.lazyListState,
                infiniteLoadingModel = viewModel.infiniteLoadingModel,
                customFields = viewModel.customFields,
                onCustomFieldEdit = { viewModel.onCustomFieldEdit(it) },
                scrollTargetState = viewModel.getCustomFieldScrollTargetState(),
            )
        }
    }

    companion object
    {
        // The one argument key, shared by create() and onCreate.
        private const val ARG_CUSTOM_FIELD_ID = "custom_field_id"

        /** Opens the private responses, scrolled to the given custom field when there is one. */
        @JvmStatic
        fun create(customFieldId: Long? = null): SettingsPrivateResponsesFragment =
            SettingsPrivateResponsesFragment().apply {
                // With a null id the arguments stay an empty Bundle, so onCreate finds no key and
                // sets no scroll target.
                arguments = Bundle().apply { customFieldId?.let { putLong(ARG_CUSTOM_FIELD_ID, it) } }
            }
    }
}
