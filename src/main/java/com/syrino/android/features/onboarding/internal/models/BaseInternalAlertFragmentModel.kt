/*
 * Base for onboarding alert screens built from a title, a section heading and description, one
 * required call to action and one optional call to action. Subclasses supply those values. The
 * getters turn them into themed text and large button models each time they are read. The header
 * gets the title as its subtitle, and the inherited footer is reused with its next button hidden.
 */
package com.syrino.android.features.onboarding.internal.models

import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.ButtonPrimaryStyle
import com.syrino.android.app.component.button.style.ButtonSecondaryStyle
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingFooterModel
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingHeaderModel
import com.syrino.android.models.view.ButtonSize
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.text.TextModel
import app.ui.widgets.TextModelFactory

abstract class BaseInternalAlertFragmentModel(
    handler: SubscriptionHandler
) : BaseInternalOnboardingFragmentModel(handler) {

    abstract val title: MNString // required
    abstract val sectionTitle: MNString // required
    abstract val sectionDescription: MNString // required
    abstract val primaryCallToActionModel: InternalCallToActionModel // required
    abstract val secondaryCallToActionModel: InternalCallToActionModel? // optional

    open override val footerModel: InternalOnboardingFooterModel? = super.footerModel?.apply {
        isNextButtonVisible = false
    }

    override fun onSetupHeaderModel(model: InternalOnboardingHeaderModel) {
        super.onSetupHeaderModel(model)
        model.subTitle = title
    }

    val sectionTitleTextModel: TextModel
        get() = TextModelFactory.fromStyle(2132017819).apply {
            color = MNColor.textPrimaryColor
            text = sectionTitle
        }

    val sectionDescriptionTextModel: TextModel
        get() = TextModelFactory.fromStyle(2132017809).apply {
            color = MNColor.textPrimaryColor
            text = sectionDescription
        }

    /**
     * Builds a new themed ButtonModel on every read, styled as a large primary button and wired to
     * the call to action's listener.
     */
    val primaryButtonModel: ButtonModel
        get() = createPrimaryActionButtonModel(primaryCallToActionModel.title).apply {
            componentStyle = ButtonPrimaryStyle(ButtonSize.LARGE)
            onClickHandler = primaryCallToActionModel.listener
        }

    /**
     * Null when no secondary call to action is given, so callers can leave out the second button.
     */
    val secondaryButtonModel: ButtonModel?
        get() = secondaryCallToActionModel?.let { callToAction ->
            createSecondaryActionButtonModel(callToAction.title).apply {
                componentStyle = ButtonSecondaryStyle(ButtonSize.LARGE)
                onClickHandler = callToAction.listener
            }
        }
}
