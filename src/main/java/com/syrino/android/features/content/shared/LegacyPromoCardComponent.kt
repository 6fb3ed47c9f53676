/*
 * Shows a promo card for a space (SolmeBex), with a title, a subtitle, an optional avatar and
 * price tile, and one or two buttons. onInitializeLayout wires the button clicks to the model's
 * left and right actions and then assigns those actions. onPopulateView fills in content and
 * button text. onRenderLayout first calls updateRightAction, which picks the right action's title
 * and behavior from the space's invite state, and then styles the buttons for the model's Style.
 * Busy state is shown as a spinner on the right button only.
 */
package com.syrino.android.features.content.shared

import android.view.View
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.app.utils.RemoteAsset
import com.syrino.android.data.models.User
import com.syrino.android.databinding.ComponentPromoCardBinding
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.invisible
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.visible
import com.syrino.android.features.payments.PaymentUtils
import com.syrino.android.features.payments.data.PriceTileModel
import com.syrino.android.models.view.ButtonSize
import com.syrino.android.models.view.ButtonViewModel
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarShape
import com.syrino.android.utils.sendNavigationCommand

@Deprecated(message = "This Component is deprecated, soon to be replaced with a Compose-based implementation.")
class LegacyPromoCardComponent(model: LegacyPromoCardModel):
    BaseComponent<LegacyPromoCardComponent, LegacyPromoCardModel>(model) {

    private val binding by AutoComponentViewBinding(this) { ComponentPromoCardBinding.bind(rootView) }

    override fun onShowSpinner(busy: Boolean) {
        binding.rightButton.showSpinner(busy)
    }

    override fun getLayoutResource(): Int = R.layout.component_promo_card

    override fun onInitializeLayout(view: View) {
        // The listeners look up model.leftAction and model.rightAction on each click, so actions
        // reassigned later take effect without rewiring.
        binding.leftButton.setOnClickListener {
            model.leftAction.action()
        }
        binding.rightButton.setOnClickListener {
            model.rightAction.action()
        }

        if (model.hasAvatar()) {
            // Preloads the avatar image so the later load in onPopulateView can use it.
            model.solmeBex.avatarUrl.get(this).let(RemoteAsset::preloadImage)
        }

        model.rightAction.apply {
            // Starts with an empty title. updateRightAction sets the real title during each
            // render.
            title = MNString.EMPTY
            // The default right action navigates to the space and marks the model dirty once
            // navigation succeeds, so the card refreshes afterward.
            action = MNAction { navigateToSpace { model.markDirty() } }
        }
        model.leftAction.apply {
            title = MNString.fromStringRes(R.string.cancel)
            // The left button acts as a Cancel button that emits a CLOSE event for the host to
            // handle.
            action = MNAction { sendEvent(PromoCardEvent.CLOSE) }
        }
    }

    override fun onPopulateView() {
        if (model.hasAvatar()) {
            binding.avatarImage.apply {
                shape = SingleAvatarShape.SQUARE
                load(model.solmeBex.avatarUrl.get(context))
            }
        }

        // Both views are hidden first, so values from an earlier populate do not linger. The price
        // view comes back only when the model has a price, and the badge stays hidden in every
        // branch.
        binding.badge.gone()
        binding.priceView.gone()

        if (model.hasPrice()) {
            binding.priceView.visible()
            // Builds the price tile from the space and applies the same horizontal alignment value
            // to each of its four labels.
            val priceTileModel = PriceTileModel.createFromSpace(model.solmeBex).apply {
                tokenRequiredTextHorizontalAlignment = 2
                startingAtTextHorizontalAlignment = 2
                priceAmountHorizontalAlignment = 2
                bottomLabelHorizontalAlignment = 2
            }
            binding.priceView.populateFromModel(priceTileModel)
        } else binding.badge.gone()

        binding.titleText.toggleVisibilityWithAction(model.hasTitle(), {
            it.text = model.title
        })

        binding.subtitleText.toggleVisibilityWithAction(model.hasSubTitle(), {
            it.text = model.subTitle
        })

        // In single-button mode the left button is made invisible, so its space stays reserved.
        // The right button shows the left text when there is any. For example, left "Join" and
        // right "Buy" shows "Join" on the right button.
        if (model.isSingleButton()) {
            binding.leftButton.invisible()
            binding.rightButton.visible()
            if (model.hasLeftButton()) {
                binding.rightButton.setText(model.leftButtonText)
            } else binding.rightButton.setText(model.rightButtonText)
        } else {
            binding.leftButton.toggleVisibilityWithAction(
                model.hasLeftButton(),
                {
                    it.setText(model.leftButtonText)
                }
            )

            binding.rightButton.toggleVisibilityWithAction(
                model.hasRightButton(),
                {
                    it.setText(model.rightButtonText)
                }
            )
        }
    }

    /**
     * The right action is refreshed before styling, so its title and behavior reflect the current
     * invite state.
     */
    override fun onRenderLayout() {
        updateRightAction()

        // The two styles differ only in the primary right button's theme: theme for COLOR_NETWORK
        // and overrideTheme for COLOR_SPACE. In single-button mode both buttons are secondary.
        when (model.style) {
            LegacyPromoCardModel.Style.COLOR_NETWORK -> {
                model.let {
                    binding.leftButton.setButtonModel(
                        ButtonViewModel.asSecondary(
                            it.leftButtonText,
                            ButtonSize.LARGE,
                            false
                        )
                    )
                    if (it.isSingleButton()) {
                        binding.rightButton.setButtonModel(
                            ButtonViewModel.asSecondary(
                                it.rightButtonText,
                                ButtonSize.LARGE,
                                false
                            )
                        )
                    } else {
                        binding.rightButton.setButtonModel(
                            ButtonViewModel.asPrimary(
                                it.rightButtonText,
                                ButtonSize.LARGE,
                                it.solmeBex.theme
                            )
                        )
                    }
                }
            }
            LegacyPromoCardModel.Style.COLOR_SPACE -> {
                model.let {
                    binding.leftButton.setButtonModel(
                        ButtonViewModel.asSecondary(
                            it.leftButtonText,
                            ButtonSize.LARGE,
                            false
                        )
                    )
                    if (it.isSingleButton()) {
                        binding.rightButton.setButtonModel(
                            ButtonViewModel.asSecondary(
                                it.rightButtonText,
                                ButtonSize.LARGE,
                                false
                            )
                        )
                    } else {
                        binding.rightButton.setButtonModel(
                            ButtonViewModel.asPrimary(
                                it.rightButtonText,
                                ButtonSize.LARGE,
                                it.solmeBex.overrideTheme
                            )
                        )
                    }
                }

            }
        }
    }

    /**
     * The checks run in order, so a pending invite request wins over a pending invite. In the
     * fallback case the action is left as it is, which keeps the navigate action set in
     * onInitializeLayout, and only the title changes.
     */
    fun updateRightAction() = model.let {
        when {
            it.solmeBex.hasPendingInviteRequest() -> {
                it.rightButtonClickable = false
                it.rightAction.apply {
                    // An empty action, so clicks do nothing while the request is pending.
                    action = MNAction { }
                    title = MNString.fromStringRes(R.string.pending_invite)
                }
            }
            it.solmeBex.hasPendingInvite() -> {
                it.rightButtonClickable = true
                it.rightAction.apply {
                    action = MNAction { sendEvent(PromoCardEvent.ACCEPT_INVITE) }
                    title = MNString.fromStringRes(R.string.accept_invitation)
                }
            }
            else -> {
                it.rightButtonClickable = true
                if (isNonMemberHost()) {
                    // A host who has not joined this space gets the add_as_member title. Everyone
                    // else gets the payment call-to-action text for the space.
                    model.rightAction.title = MNString.fromStringRes(R.string.add_as_member)
                } else {
                    model.rightAction.title = PaymentUtils.getSpaceCallToActionText(it.solmeBex)
                }
            }

        }
    }

    /**
     * True only when the current user is a host but is neither a member nor a host or moderator of
     * this particular space.
     */
    private fun isNonMemberHost() =
        !model.solmeBex.isMember && !model.solmeBex.isHostOrModerator && User.current().isHost

    /**
     * onComplete runs only through the onSuccess callback of the navigation command.
     */
    fun navigateToSpace(onComplete: () -> Unit) = sendNavigationCommand(
        NavigateToSpace(
            model.solmeBex.id,
            onSuccess = {
                onComplete()
            }
        )
    )
}
