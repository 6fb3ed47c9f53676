/*
 * Builds the category-picking onboarding screen: a centred title and subtitle from the view model,
 * then a spinner placeholder. The body does not scroll. Once the placeholder is in the body, the
 * view model is asked to fetch creator categories, with a `MultiActionRunnable` over this fragment
 * and the placeholder as the success action. The error callback is an empty lambda.
 */
package com.syrino.android.features.onboarding.external.screens

import app.actions.MultiActionRunnable
import com.syrino.android.R
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.ui.components.PlaceholderComponent
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.text.TextComponent

class ExternalNetworkCategoryFragment :
    BaseExternalOnboardingComponentFragment<ExternalNetworkCategoryFragmentModel>() {
    val recyclerComponent = RecyclerComponent(RecyclerModel())

    override fun onSetupViewModel(): ExternalNetworkCategoryFragmentModel {
        return ExternalNetworkCategoryFragmentModel(this)
    }

    override fun canBodyScroll() = false

    override fun onSetupComponents() {
        super.onSetupComponents()
        addBodyComponent(
            TextComponent(viewModel.titleViewModel).withTopMarginRes(R.dimen.margin_6)
                .withHorizontalMarginsRes(R.dimen.margin)
        )
        addBodyComponent(
            TextComponent(viewModel.subTitleViewModel).withTopMarginRes(R.dimen.margin_2)
                .withHorizontalMarginsRes(R.dimen.margin)
        )
        // The fetch starts inside `also`, after the placeholder has been added, so the spinner is
        // already in the body when the request is made.
        PlaceholderComponent.defaultSpinnerPlaceholder()
            .also { addBodyComponent(it) }
            .also { placeholder ->
                viewModel.getCreatorCategories(
                    MultiActionRunnable(this, placeholder, 6),
                    { },
                )
            }
    }
}
