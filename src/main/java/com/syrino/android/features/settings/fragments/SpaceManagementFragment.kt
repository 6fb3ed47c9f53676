/*
 * Builds a popup settings screen for one space given to create(). The screen has a title, a
 * push-notification switch tied to the space's receiveNotifications, and, for spaces with more
 * than one member, a footer button that either leaves the space or manages a subscription.
 * onSetupComponents reads the lazily loaded space argument, so create() must have stored it before
 * the fragment is set up. The switch sends the new value to the server and copies it onto the
 * space object only when the call succeeds. The leave button hands its model to
 * DispatchingConsumer, and the subscription button starts PaymentController's purchase flow.
 */
package com.syrino.android.features.settings.fragments

import app.settings.handlers.DispatchingConsumer
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.ui.utils.DialogUtil
import android.os.Bundle
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.data.constants.LegacyButtonStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.constants.TitleCornerStyle
import com.syrino.android.data.models.User
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.SwitchComponent
import com.syrino.android.ui.components.SwitchModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import java.io.Serializable
import java.util.LinkedHashMap
import kotlin.jvm.JvmStatic

class SpaceManagementFragment : FullComponentFragment(), DisableSpaceContext {
    /**
     * Reads the argument that create() stores under the same "space" key. Building the fragment
     * any other way leaves it unset, and the cast of null to the non-null SolmeBex then throws on
     * first access.
     */
    internal val space: SolmeBex by lazy {
        arguments?.getSerializable("space") as SolmeBex
    }

    private fun addLeaveSpaceButton() {
        // A limited member who has joined at most one flex space gets no leave button. For
        // example, a joinedFlexSpacesCount of 1 returns here and 2 goes on. A member who is not
        // limited always reaches the button code.
        if (User.current().isLimitedMember() && User.current().joinedFlexSpacesCount <= 1) return

        addFooterComponent(DividerComponent.lineDividerDefaultBg())
        // The click handler receives the button's own model, which is passed on unchanged to
        // onClickLeaveSpaceButton.
        addFooterComponent(LegacyButtonComponent(LegacyButtonModel()).apply {
            model.setTitle(MNString.fromStringRes(R.string.leave_space, space.siloName))
            model.setOnClickHandler { onClickLeaveSpaceButton(it) }
            withDefaultHorizontalMargins()
            setStyle(LegacyButtonStyle.WARNING)
        })
        addFooterComponent(DividerComponent.spaceDivider20dp())
    }

    override fun isPopupNavigation() = true


    override fun onSetupComponents() {
        val bottomSpacingOfTitle = 2131166324
        setBackgroundColorRes(R.color.color_content_background)

        TitleModel.createFor(this).apply {
            setTitle(R.string.settings)
            setCornerStyle(TitleCornerStyle.ROUNDED_TOP)
            setColorStyle(TitleColorStyle.DEFAULT)
        }.let { TitleComponent(it).attachToFragment(this) }

        addBodyComponent(DividerComponent.spaceDivider40dp())

        addBodyComponent(TextComponent(TextModel().apply {
            text = MNString.fromStringRes(R.string.pn_hint)
            color = MNColor.textPrimaryColor
            styleResourceId = R.style.MNTextAppearance_Normal
        }))
        addBodyComponent(SwitchComponent(SwitchModel().apply {
            title = MNString.fromString(resolveString(R.string.receive_push_notifications, space.name))
            isToggled = space.receiveNotifications
            setOnClickHandler { onClickToggleNotifications(isToggled) }
        }))

        val accessGated: Boolean = space.isAccessGated
        // Single-member spaces get no footer buttons at all. For larger spaces the choice runs
        // like this: not gated gives the leave button; gated but not subscribed also gives the
        // leave button; gated and subscribed gives the manage-subscription button in its place, so
        // a subscriber is never offered leave here.
        if (space.memberCount > 1) {
            if (!accessGated) {
                addLeaveSpaceButton()
            } else {
                val user: User = User.current()
                if (!user.hasSubscribedSpace(space.id)) {
                    addLeaveSpaceButton()
                } else {
                    addFooterComponent(DividerComponent.lineDividerDefaultBg())
                    addFooterComponent(LegacyButtonComponent(LegacyButtonModel()).apply {
                        model.setTitle(R.string.manage_sub_to_siloName)
                        model.setOnClickHandler { onClickManageSubscription() }
                        setStyle(LegacyButtonStyle.TERTIARY)
                    })
                    addFooterComponent(DividerComponent.spaceDivider20dp())
                }
            }
        }

        // The same dimension resource is used for both of the first two margins, and the last two
        // are left null.
        withBodyMarginsRes(bottomSpacingOfTitle,bottomSpacingOfTitle, null,null)
    }


    //region Handlers
    private fun onClickToggleNotifications(isChecked: Boolean) {
        // space.receiveNotifications changes only in the success callback. On failure an error
        // dialog is shown and the stored value keeps its old state, so the next screen build still
        // reflects what the server has.
        NetworkPresenter.updateSpaceNotificationSetting(this, space.id, isChecked, { space.receiveNotifications = isChecked }, { DialogUtil.showError(it) })
    }

    private fun onClickLeaveSpaceButton(button: LegacyButtonModel) {
        // Hands this fragment, the fixed argument 6 and the tapped button model to
        // DispatchingConsumer, which decides what the tap does.
        DispatchingConsumer(this, 6).accept(button)
    }

    private fun onClickManageSubscription() {
        // The completion callback is empty, so this screen does not rebuild or refresh after the
        // purchase flow returns.
        PaymentController.launchPurchases { }
    }
    //endregion


    companion object {
        @JvmStatic
        fun create(space: SolmeBex): SpaceManagementFragment {
            val fragment = SpaceManagementFragment()
            val arguments = fragment.arguments ?: Bundle()
            val map = LinkedHashMap<String, Any>()
            map["space"] = space
            for ((key, value) in map) {
                arguments.putSerializable(key, value as Serializable)
            }
            fragment.arguments = arguments
            return fragment
        }
    }
}
