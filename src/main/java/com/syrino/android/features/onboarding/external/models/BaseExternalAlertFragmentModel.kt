/*
 * Turns a subclass's title, optional section text and up to two call-to-action models into the
 * header, text and button models an alert screen binds to. The inherited header gets the title as
 * its subtitle through the onSetupHeaderModel hook, and the footer's next button is hidden. Each
 * getter builds a fresh model from the current abstract values on every call.
 */
package com.syrino.android.features.onboarding.external.models

import app.ui.widgets.TextModelFactory
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.ButtonPrimaryStyle
import com.syrino.android.app.component.button.style.ButtonSecondaryStyle
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderModel
import com.syrino.android.models.view.ButtonSize
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.text.TextModel

/**
 * Base model which extends upon [BaseExternalOnboardingComponentFragmentModel] and allows the
 * implementing model to define UI specific details related to an external alert screen.
 *
 * Some example details include:
 * - Displays a Header with a subTitle
 * - Displays a section title and description
 * - Displays a primary and an optional secondary call to action button
 */
abstract class BaseExternalAlertFragmentModel(
    handler: SubscriptionHandler
) : BaseExternalOnboardingComponentFragmentModel(handler)
{
    /** Override to hide the Footer's next button. */
    override val footerModel: ExternalOnboardingFooterModel? = super.footerModel?.apply {
        isNextButtonVisible = false
    }

    abstract val title: MNString

    abstract val primaryCallToActionModel: ExternalCallToActionModel?

    abstract val secondaryCallToActionModel: ExternalCallToActionModel?

    abstract val sectionTitle: MNString?

    abstract val sectionDescription: MNString?

    override fun onSetupHeaderModel(model: ExternalOnboardingHeaderModel) {
        // The super call sets the super title and avatar first; the subtitle is then added to the
        // same header model.
        super.onSetupHeaderModel(model)
        model.subTitle = title
    }

    fun getSectionTitleTextModel(): TextModel {
        return TextModelFactory.create(2132017819).apply {
            // A missing section title or description shows as empty text rather than leaving the
            // model's text unset.
            text = sectionTitle ?: MNString.EMPTY
            color = MNColor.textPrimaryColor
        }
    }

    fun getSectionDescriptionTextModel(): TextModel {
        return TextModelFactory.create(2132017809).apply {
            text = sectionDescription ?: MNString.EMPTY
            color = MNColor.textPrimaryColor
        }
    }

    open fun getPrimaryButtonModel(): ButtonModel? {
        // A button is returned even with no primary call-to-action model, with empty text and no
        // click handler or analytics event.
        val button = createPrimaryActionButtonModel(primaryCallToActionModel?.title ?: MNString.EMPTY)
        button.componentStyle = ButtonPrimaryStyle(ButtonSize.LARGE)
        button.onClickHandler = primaryCallToActionModel?.listener
        button.clickAnalyticsEventModel = primaryCallToActionModel?.clickAnalyticsEventModel
        return button
    }

    fun getSecondaryButtonModel(): ButtonModel? {
        // Returns null when no secondary model is given; no click analytics event is attached to
        // this button.
        return secondaryCallToActionModel?.let {
            val secondaryButton = createSecondaryActionButtonModel(it.title)
            secondaryButton.componentStyle = ButtonSecondaryStyle(ButtonSize.LARGE)
            secondaryButton.onClickHandler = it.listener
            secondaryButton
        }
    }
}
