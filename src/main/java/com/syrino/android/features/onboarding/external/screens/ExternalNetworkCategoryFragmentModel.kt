/*
 * Supplies the category screen's text models, footer setup and category source. Title and subtitle
 * are built once from text styles and string resources. `categories`, the footer and the header
 * are computed getters, so each read gives a fresh result. Fetching is passed straight to
 * `ExternalOnboarding`, which also holds the category list that `categories` reads.
 */
package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.HorizontalAlignment
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.SelectableCategory
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.text.TextModel
import app.ui.widgets.TextModelFactory

class ExternalNetworkCategoryFragmentModel(
    handler: SubscriptionHandler
) : BaseExternalOnboardingComponentFragmentModel(handler) {
    val titleViewModel: TextModel = TextModelFactory.fromStyle(R.style.TitleH2).apply {
        color = MNColor.textPrimaryColor
        horizontalAnchor = HorizontalAlignment.CENTER
        text = MNString.fromStringRes(R.string.pick_which_categories_should_be_considered_for_your_network)
    }

    val subTitleViewModel: TextModel = TextModelFactory.fromStyle(R.style.TitleH4).apply {
        color = MNColor.textTertiaryColor
        horizontalAnchor = HorizontalAlignment.CENTER
        text = MNString.fromStringRes(R.string.professors_may_select_as_many)
    }

    /**
     * No copy is kept here; each read goes back to `networkRegistration.creatorCategories`.
     */
    val categories: List<SelectableCategory>
        get() = ExternalOnboarding.networkRegistration.creatorCategories

    /**
     * Each read takes the base footer and adjusts it: the next button is styled as skip but still
     * advances through `goToNextScreen`, and the back button is shown and enabled. When the base
     * returns null, the `?.` skips all of this and the result stays null.
     */
    override val footerModel: ExternalOnboardingFooterModel? get() = super.footerModel?.apply {
        setNextButtonAsSkip()
        // The qualified `this` is needed because inside `apply` a plain `this` is the footer
        // model.
        setOnNextClickHandler { this@ExternalNetworkCategoryFragmentModel.goToNextScreen() }
        isBackButtonVisible = true
        isBackButtonEnabled = true
    }

    override val screen get() = ExternalOnboardingScreen.NETWORK_CATEGORY

    /**
     * Returning null gives this screen no header model.
     */
    override val headerModel: ExternalOnboardingHeaderModel? get() {
        return null
    }

    /**
     * Both callbacks are passed on unchanged to `ExternalOnboarding.fetchCreatorCategories`.
     */
    fun getCreatorCategories(
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        ExternalOnboarding.fetchCreatorCategories(onSuccess, onError)
    }

    override val contextualNetwork: Network get() = Network.EMPTY
}
