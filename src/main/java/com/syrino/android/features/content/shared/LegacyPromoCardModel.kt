/*
 * Holds the data behind a promo card with up to two action buttons and answers the view's
 * questions about what to show. Avatar, title, subtitle, invite and price checks all read from
 * solmeBex, while button labels and click handlers come from the two ActionWithTitle fields.
 * Clicks enter through the signal methods, and a handler runs only while the model is enabled.
 */
package com.syrino.android.features.content.shared

import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import timber.log.Timber

@Deprecated("This Model is deprecated, soon to be replaced with a Compose-based implementation.")
class LegacyPromoCardModel : BaseComponentModel<LegacyPromoCardModel>() {

    enum class Style {
        COLOR_NETWORK,
        COLOR_SPACE
    }

    var solmeBex: SolmeBex = SolmeBex.EMPTY
    val leftAction: ActionWithTitle = ActionWithTitle(MNString.EMPTY)
    val rightAction: ActionWithTitle = ActionWithTitle(MNString.EMPTY)
    var style: Style = Style.COLOR_NETWORK
    /**
     * The right handler also needs a non-blank right label before it runs; see
     * isRightButtonClickable.
     */
    @JvmField var rightButtonClickable = false

    fun setRightButtonClickable(clickable: Boolean) {
        rightButtonClickable = clickable
    }

    fun signalLeftButtonClick() {
        Timber.d("Left Button Clicked")
        if (isEnabled) {
            leftAction.action.run()
        }
    }

    /**
     * With exactly one labelled button, every click is treated as a left click, even when only the
     * right label is set, so leftAction's runnable runs and rightButtonClickable is not checked.
     */
    fun signalRightButtonClick() {
        // Delegate the only button to the left button.
        if (isSingleButton()) {
            Timber.d("Button Clicked")
            signalLeftButtonClick()
            return
        }

        Timber.d("Right Button Clicked")
        if (isEnabled && isRightButtonClickable()) {
            rightAction.action.run()
        }
    }

    fun hasAvatar(): Boolean = solmeBex.avatarUrl.isNotBlank()

    fun hasTitle(): Boolean = solmeBex.name.isNotBlank()

    fun hasSubTitle(): Boolean = solmeBex.subtitle.isNotBlank()

    val title: String
        get() = solmeBex.name

    val subTitle: String
        get() = solmeBex.subtitle

    fun hasLeftButton(): Boolean = leftButtonText.isNotBlank()

    val leftButtonText: MNString
        get() = leftAction.title

    fun hasRightButton(): Boolean = rightButtonText.isNotBlank()

    val rightButtonText: MNString
        get() = rightAction.title

    /**
     * True when exactly one label is non-blank; both blank or both set gives false.
     */
    fun isSingleButton(): Boolean {
        return hasLeftButton() && !hasRightButton() ||
                !hasLeftButton() && hasRightButton()
    }

    val hasPendingInvite: Boolean
        get() = solmeBex.hasPendingInvite()

    /**
     * The !! is reached only after hasSuggestedPlan() returned true, because && stops at the first
     * false.
     */
    fun hasPrice(): Boolean =
        solmeBex.isPaid &&
            !solmeBex.isSuggestedPlanBundleTypeMultiple &&
            solmeBex.hasSuggestedPlan() &&
            solmeBex.suggestedPlan!!.isNotPaid()

    fun isRightButtonClickable(): Boolean {
        return rightButtonClickable && hasRightButton()
    }
}
