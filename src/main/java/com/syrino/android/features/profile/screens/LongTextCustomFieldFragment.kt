/*
 * Hosts a popup screen for editing one long-text custom field. createFor puts the field into the
 * arguments bundle, customField reads it back lazily, and the view model factory is built from it
 * on first access. Arguments must therefore be set before viewModel is touched. Screen hands the
 * view model's scroll state and input text to LongTextCustomFieldScreen, and the scroll checks
 * read that same scroll state.
 */
package com.syrino.android.features.profile.screens

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import com.syrino.android.app.navigation.CurrentNetworkContext
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.customfields.models.CustomField
import com.syrino.android.features.profile.viewmodels.LongTextCustomFieldFragmentModel
import com.syrino.android.ui.fragments.compose.BaseComposeFragment
import java.io.Serializable

class LongTextCustomFieldFragment :
    BaseComposeFragment<LongTextCustomFieldFragmentModel>(),
    CurrentNetworkContext {

    override val viewModel: LongTextCustomFieldFragmentModel by viewModels {
        LongTextCustomFieldFragmentModel.Factory(customField)
    }

    val customField: CustomField by lazy {
        // requireArguments throws if no arguments were set, and a missing "custom_field" entry
        // makes the cast fail.
        requireArguments().getSerializable("custom_field") as CustomField
    }

    @Composable
    override fun TitleComponentSlot() {
        MNTheme {
            TitleBarContent(this, 0)()
        }
    }

    @Composable
    override fun Screen(content: @Composable () -> Unit) {
        MNTheme {
            LongTextCustomFieldScreen(
                childSlot = content,
                scrollState = viewModel.scrollState,
                customField = viewModel.customField,
                inputText = viewModel.inputText
            )
        }
    }

    /**
     * This is the scroll state also passed to the text field, so both checks follow the field's
     * own scrolling.
     */
    override fun canScrollDown() = viewModel.scrollState.canScrollForward

    override fun canScrollUp() = viewModel.scrollState.canScrollBackward

    override fun isPopupNavigation() = true

    companion object {
        fun createFor(customField: CustomField): LongTextCustomFieldFragment {
            val fragment = LongTextCustomFieldFragment()
            val bundle = fragment.arguments ?: Bundle()
            val map: Map<String, Any> = mapOf(
                "custom_field" to customField
            )
            // Every value must be Serializable, otherwise this cast throws.
            map.forEach { (key, value) -> bundle.putSerializable(key, value as Serializable) }
            fragment.arguments = bundle
            return fragment
        }
    }
}
