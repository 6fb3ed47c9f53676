/*
 * Shows a popup drilldown list for one custom field and hands the chosen values back to the caller
 * when the user leaves. createFor stores the field in the arguments, and the view model supplies
 * the field and the selection model that Screen and TitleComponentSlot draw. On both back paths,
 * the system back press and onBack, buildEditResult turns the current selection into a
 * CustomFieldEditResult and posts it under requestID before navigation goes on.
 */
package com.syrino.android.features.customfields.screens

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.bindings.ComponentActionDispatcher
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.OnFragmentBackListener
import com.syrino.android.app.models.spaces.SegmentImpl
import com.syrino.android.app.navigation.CurrentNetworkContext
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.customfields.models.CustomField
import com.syrino.android.features.customfields.viewmodels.CustomFieldsDrilldownFragmentModel
import com.syrino.android.features.profile.models.CustomFieldEditResult
import com.syrino.android.ui.components.drilldownselection.DrilldownRendererData
import com.syrino.android.ui.compose.components.title.NavigationTitleComponent
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.fragments.compose.BaseComposeFragment
import timber.log.Timber

class CustomFieldsDrilldownFragment :
    BaseComposeFragment<CustomFieldsDrilldownFragmentModel>(),
    CurrentNetworkContext,
    OnFragmentBackListener {

    /**
     * The view model is built lazily on first access, using the factory that
     * ComponentActionDispatcher's invoke returns; the cast to ViewModelProvider.Factory happens
     * only then, not at construction.
     */
    override val viewModel: CustomFieldsDrilldownFragmentModel by viewModels {
        ComponentActionDispatcher(this, 7).invoke() as ViewModelProvider.Factory
    }

    companion object {
        const val ARGUMENT_CUSTOM_FIELD = "custom_field"

        fun createFor(customField: CustomField): CustomFieldsDrilldownFragment {
            return CustomFieldsDrilldownFragment().apply {
                // A new fragment has no arguments yet, so a fresh Bundle is made; an existing one
                // is reused, so other entries in it are kept.
                this.arguments = this.arguments ?: Bundle()
                arguments?.run {
                    this.putSerializable(ARGUMENT_CUSTOM_FIELD, customField)
                }
            }
        }
    }

    @Composable
    override fun Screen(content: @Composable () -> Unit) {
        MNTheme {
            // The popup's title bar shows the title slot; the list takes the screen's whole width
            CustomFieldsDrilldownScreen(null, viewModel.drilldownSelectionModel, viewModel::onSegmentSelected)
        }
    }

    @Composable
    override fun TitleComponentSlot() {
        MNTheme {
            NavigationTitleComponent(string = viewModel.customField.title.toMNString())
        }
    }

    override fun canScrollUp(): Boolean = true

    override fun canScrollDown(): Boolean = true

    // Collects the selected items as segments; custom items without a response type are skipped.
    fun buildEditResult(): CustomFieldEditResult =
        CustomFieldEditResult(
            id = viewModel.customField.id,
            segments = viewModel
                .drilldownSelectionModel
                .selectedItems
                .mapNotNull { item ->
                    when (item) {
                        is DrilldownRendererData.CustomItem -> {
                            // A custom item can only become a segment with the field's response
                            // type; without one, the item is logged and dropped, while the rest of
                            // the selection is still returned.
                            val responseType = viewModel.customField.responseType ?: run {
                                Timber.w("Skipping custom item with null responseType: ${item.item}")
                                return@mapNotNull null
                            }
                            SegmentImpl.createCustom(item.item, responseType)
                        }
                        is DrilldownRendererData.RegularItem -> item.value
                    }
                }
        )

    override fun handleOnBackPressed() {
        MBFragment.postResult(requestID, buildEditResult())
        // The callback is turned off so the dispatcher's onBackPressed goes past this fragment
        // instead of calling this method again, which would post the result twice and recurse. It
        // is turned back on afterwards so the next back press is caught here again.
        setBackPressedCallbackEnabled(false)
        activity?.onBackPressedDispatcher?.onBackPressed()
        setBackPressedCallbackEnabled(true)
    }

    override fun shouldHandleBackPressed() = true

    override fun isPopupNavigation(): Boolean = true

    override fun onBack(onContinueBack: MNAction) {
        // The result is posted before onContinueBack runs, so it goes out before the navigation
        // continues.
        MBFragment.postResult(requestID, buildEditResult())
        onContinueBack.run()
    }

}
