/*
 * Builds a popup invite screen for one space, made from white cards that hold a reward status, a
 * copyable referral link and several invite buttons. createForSpace stores the space id in the
 * arguments, and the lazy spaceId and space read it back on first use. onCreateView starts the
 * referral-link request and sets ambassadorEnabled, which onSetupComponents later reads to decide
 * which components to configure and add. referralLink and shareMessage are shared state: the
 * request's success callback replaces both, and the share buttons read shareMessage at the moment
 * they are clicked.
 */
package com.syrino.android.features.invite.screens

import app.dispatch16.DispatchConsumer
import com.syrino.android.presenters.utils.ExternalServiceHelper
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.models.utils.ToastUtil
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.syrino.android.R
import com.syrino.android.app.component.HorizontalAlignment
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.models.User
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.isNotCurrentNetwork
import com.syrino.android.features.invite.components.ClipboardFieldComponent
import com.syrino.android.features.invite.components.ClipboardFieldModel
import com.syrino.android.features.invite.components.RewardStatusComponent
import com.syrino.android.features.invite.components.RewardStatusModel
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.NavigationButtonComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

class InviteFragment : FullComponentFragment(), DisableSpaceContext {

    companion object {
        /**
         * Puts spaceId under the key "space", which the lazy spaceId reads back with getLong; a
         * new fragment normally has no arguments yet, so a fresh Bundle is used.
         */
        @JvmStatic
        fun createForSpace(spaceId: Long): InviteFragment {
            val fragment = InviteFragment()
            val arguments = fragment.arguments ?: Bundle()
            val data = linkedMapOf<String, Serializable>("space" to spaceId)
            for ((key, value) in data) {
                arguments.putSerializable(key, value)
            }
            fragment.arguments = arguments
            return fragment
        }
    }

    // region Members

    // Cards
    private val ambassadorCard: ContainerComponent = ContainerComponent.createWhiteCard()
    /**
     * Each option card wraps exactly one button, so each button gets its own card and its own
     * bottom margin.
     */
    private val linkCard: ContainerComponent = ContainerComponent.createWhiteCard()
    private val firstOptionCard: ContainerComponent = ContainerComponent.createWhiteCard()
    private val secondOptionCard: ContainerComponent = ContainerComponent.createWhiteCard()
    private val thirdOptionCard: ContainerComponent = ContainerComponent.createWhiteCard()
    private val fourthOptionCard: ContainerComponent = ContainerComponent.createWhiteCard()
    private val fifthOptionCard: ContainerComponent = ContainerComponent.createWhiteCard()

    // Header
    private val titleComponent = TitleComponent(TitleModel.createFor(this))

    // Ambassador
    private val rewardStatus = RewardStatusComponent(RewardStatusModel())
    private val ambassadorLevelText = TextComponent(TextModel())

    // Link
    private val clipboardField = ClipboardFieldComponent(ClipboardFieldModel())

    // Buttons
    private val firstButton = NavigationButtonComponent.forInvite()
    private val secondButton = NavigationButtonComponent.forInvite()
    private val thirdButton = NavigationButtonComponent.forInvite()
    private val fourthButton = NavigationButtonComponent.forInvite()
    private val fifthButton = NavigationButtonComponent.forInvite()

    // Bottom text
    private val footerText = TextComponent(TextModel())

    // Utils
    private val iconSize = MNDimen.fromDimensionRes(R.dimen.space_2_5x)
    /**
     * Its width is set to iconSize only when the ambassador section is enabled; otherwise it is
     * never added to the screen.
     */
    private val divider = DividerComponent.separator(MNColor.borderColor, false)

    // Members
    private var shareMessage: MNString = MNString.EMPTY
    /**
     * Stays empty until the referral-link request succeeds; buildShareMessage treats a blank value
     * as "still generating".
     */
    private var referralLink: String = String.empty()
    /**
     * requireArguments throws IllegalStateException when the fragment has no arguments; if the
     * "space" key is missing, getLong returns 0.
     */
    val spaceId by lazy { requireArguments().getLong("space") }
    /**
     * Resolved on first access from spaceId, so spaceId's arguments must already be in place when
     * this is first read.
     */
    private val space by lazy { OwnableSpace.get(spaceId) }
    /**
     * Assigned in onCreateView and read only in onSetupComponents, so it has to be set before
     * setup runs.
     */
    private var ambassadorEnabled: Boolean = false

    // endregion

    // region Lifecycle

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // On error referralLink stays empty and the failure callback shows the error.
        NetworkPresenter.getReferralLink(
            this,
            spaceId,
            { data ->
                referralLink = data.referralLink
                // Now that referralLink is filled, this returns the real invite text instead of
                // the waiting text; false leaves out the company-name variant.
                shareMessage = buildShareMessage(false)
                // Hands the whole response to clipboardField through DispatchConsumer.
                DispatchConsumer(clipboardField, 22).accept(data)
            },
            { e -> DialogUtil.showError(e) }
        )
        // Until the link arrives, buildShareMessage returns the "generating link" text; the
        // success callback above builds the message again with the link and shows it in the field.
        shareMessage = buildShareMessage(false)
        // Both checks must hold. For example, if the flag is on but spaceId resolves to a space
        // that is not a Network, this is false and no ambassador components are shown.
        ambassadorEnabled = Network.current().isFeatureFlagEnabled(FeatureFlag.AMBASSADOR)
                && Spaces.get(spaceId) is Network

        // ambassadorEnabled and shareMessage are set before this call, so the setup that follows
        // sees them.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Marks this screen as opened with popup navigation.
     */
    override fun isPopupNavigation(): Boolean = true

    // endregion

    // region Component Setup

    override fun onSetupComponents() {
        withBodyBackgroundColor(MNColor.surfaceColor.get(this))

        titleComponent
            .model.setColorStyle(TitleColorStyle.DEFAULT).setTitle(R.string.invite)
        titleComponent.attachToFragment(this)

        ambassadorCard
            .withHorizontalPaddingRes(R.dimen.space_2x)
            .withVerticalPaddingRes(R.dimen.space_1_5x)
            .withBottomMarginRes(R.dimen.space_4_5x)

        linkCard
            .withHorizontalPaddingRes(R.dimen.space_3_5x)
            .withTopPaddingRes(R.dimen.space_2_25x)
            .withBottomPaddingRes(R.dimen.space_1_75x)
            .withBottomMarginRes(R.dimen.space_5x)

        // Resolved once and reused, so all five option cards get the same bottom spacing.
        val secondaryOptionMargin = resolveDimen(R.dimen.space_3x)

        firstOptionCard.withBottomMargin(secondaryOptionMargin)
        secondOptionCard.withBottomMargin(secondaryOptionMargin)
        thirdOptionCard.withBottomMargin(secondaryOptionMargin)
        fourthOptionCard.withBottomMargin(secondaryOptionMargin)
        fifthOptionCard.withBottomMargin(secondaryOptionMargin)

        val textTitleColor = MNColor.iconMutedColor
        val textSubtitleColor = MNColor.fillColor

        // When false, rewardStatus, divider and ambassadorLevelText are left unconfigured, and the
        // ambassador card is also skipped when the body is built below.
        if (ambassadorEnabled) {
            divider.model.width = iconSize
            rewardStatus.model.size = iconSize
            // Tapping the reward status only shows a warning toast and navigates nowhere.
            rewardStatus.model.onClickHandler = { ToastUtil.showWarning(getString(R.string.area_not_available)) }

            ambassadorLevelText.model.apply {
                styleResourceId = R.style.NonSpanTextViewStyle_Small_Medium
                color = MNColor.textSecondaryColor
                horizontalAnchor = HorizontalAlignment.CENTER
                // An empty next level means the user has no level left to reach, so the else
                // branch shows the max-level guide.
                val level = User.current().nextAmbassadorLevel
                text = if (!level.isEmpty())
                    // minimumReferral both chooses the plural form and fills a format argument.
                    // For example, a level with minimumReferral 5 selects the quantity-5 form,
                    // formatted with the level name and 5.
                    MNString.fromPluralStringRes(
                        R.plurals.ambassador_next_level,
                        level.minimumReferral,
                        level.name,
                        level.minimumReferral
                    )
                else
                    MNString.fromStringRes(R.string.ambassador_max_level_guide)
            }

            ambassadorLevelText.withTopMarginRes(R.dimen.space_1_75x)
            ambassadorLevelText.withHorizontalMarginsRes(R.dimen.space_2x)
        }

        clipboardField.model.apply {
            // Ties the clipboard field's styling to the current space.
            setThemeContext(space)
            onAfterCopied = MNAction { ToastUtil.showDefault(getString(R.string.link_copied)) }
        }

        firstButton.model.apply {
            title = getString(R.string.invite_via_qr)
            subtitle = MNString.fromStringRes(R.string.invite_from_link_for_anyone_title)
            badge = BadgeModel.createSimpleIconBadge(R.drawable.ic_qr_code, textTitleColor, textSubtitleColor)
            onClickHandler = {
                if (space.canInvite()) {
                    // Shares whatever shareMessage holds at click time, so a click before the link
                    // arrives shares the "generating link" text.
                    share(requireContext(), true)
                } else {
                    ToastUtil.showDefault(getString(R.string.members_cant_share_network_message))
                }
            }
        }

        secondButton.model.apply {
            title = getString(R.string.invite_with_magic_link_title)
            subtitle = MNString.fromStringRes(R.string.invite_with_mail_for_loggedout)
            badge = BadgeModel.createSimpleIconBadge(R.drawable.ic_link, textTitleColor, textSubtitleColor)
            // inviteByEmail runs its own restriction and permission checks instead of the
            // canInvite guard the other share buttons use.
            onClickHandler = { inviteByEmail() }
        }

        thirdButton.model.apply {
            title = getString(R.string.invite_via_phone)
            subtitle = MNString.fromStringRes(R.string.invite_via_email)
            badge = BadgeModel.createSimpleIconBadge(R.drawable.ic_at, textTitleColor, textSubtitleColor)
            onClickHandler = {
                if (space.canInvite()) {
                    share(requireContext())
                } else {
                    ToastUtil.showDefault(getString(R.string.members_cant_share_network_message))
                }
            }
        }

        fourthButton.model.apply {
            title = getString(R.string.invite_via_slack)
            subtitle = MNString.fromStringRes(R.string.invite_via_slack_prompt)
            badge = BadgeModel.createSimpleIconBadge(R.drawable.ic_slack, textTitleColor, textSubtitleColor)
            // Goes to the same INVITES landing page as the footer text.
            onClickHandler = { RouteBuilder.route(this@InviteFragment, LandingPage.INVITES) }
        }

        fifthButton.model.apply {
            title = getString(R.string.invite_via_another_app)
            subtitle = MNString.fromStringRes(R.string.invite_user_to_app)
            badge = BadgeModel.createSimpleIconBadge(R.drawable.ic_share, textTitleColor, textSubtitleColor)
            onClickHandler = {
                if (space.canInvite()) {
                    share(requireContext())
                } else {
                    ToastUtil.showDefault(getString(R.string.members_cant_share_network_message))
                }
            }
        }

        // region Footer Component Setup
        footerText.withMarginsRes(R.dimen.space_3_5x)

        footerText.model.apply {
            styleResourceId = R.style.NonSpanTextViewStyle_Caption
            // Uses the space theme's link color, so the footer reads as a link.
            color = space.theme.linkColor
            text = MNString.fromStringRes(R.string.invite_footer_url_click_string)
            onClickHandler = { RouteBuilder.route(this@InviteFragment, LandingPage.INVITES) }
        }
        // endregion

        if (ambassadorEnabled) {
            ambassadorCard.addChild(rewardStatus)
            ambassadorCard.addChild(divider)
            ambassadorCard.addChild(ambassadorLevelText)
        }
        linkCard.addChild(clipboardField)

        firstOptionCard.addChild(firstButton)
        secondOptionCard.addChild(secondButton)
        thirdOptionCard.addChild(thirdButton)
        fourthOptionCard.addChild(fourthButton)
        fifthOptionCard.addChild(fifthButton)

        if (ambassadorEnabled) addBodyComponent(ambassadorCard)

        addBodyComponent(linkCard)
        addBodyComponent(firstOptionCard)
        addBodyComponent(secondOptionCard)
        // The third option appears only when the space is not the current network.
        if (space.isNotCurrentNetwork()) addBodyComponent(thirdOptionCard)
        addBodyComponent(fourthOptionCard)
        addBodyComponent(fifthOptionCard)

        // Shown only to a host or moderator, and only when the space is private; all other users
        // see no footer.
        if ((space.isHost || space.isModerator) && space.isPrivate) addBodyComponent(footerText)
    }

    // endregion

    // region Internal Helpers

    private fun share(context: Context, omitLabel: Boolean = false) {
        // The share sheet carries shareMessage; both share options use the same chooser.
        ExternalServiceHelper.share(this, shareMessage)
    }

    /**
     * Every branch of this if-expression yields Unit. When enforceRestriction returns false,
     * nothing happens here and no toast is shown.
     */
    private fun inviteByEmail() =
        if (space.enforceRestriction(APPROVED_USER, LABEL_SHARE_LINK)) {
            if (space.canInvite()) {
                // Opens the email magic-link screen, passing 0 as the last argument.
                RouteBuilder.route(this, MagicLinkEmailActivity::class.java, 0)
            } else {
                // The user passed the restriction check but cannot invite, so they get an
                // explanatory toast instead of the email screen.
                ToastUtil.showDefault(getString(R.string.members_cant_invite_via_email_message))
            }
        } else {
            Unit
        }

    private fun buildShareMessage(shouldIncludeEnterpriseName: Boolean): MNString {
        // isBlank also covers the initial empty string, so any call made before the link arrives
        // returns the wait message.
        if (referralLink.isBlank()) return MNString.fromStringRes(R.string.generating_link_wait)

        // A Network gets a template whose only argument is the link. Any other space also passes
        // its siloName and name, so those templates take three arguments.
        return if (space is Network) {
            MNString.fromStringRes(
                if (shouldIncludeEnterpriseName) {
                    R.string.share_invite_message_with_company_name
                } else {
                    // Both callers in this class pass false, so this is the branch used for a
                    // Network.
                    R.string.share_invite_message
                },
                referralLink
            )
        } else {
            MNString.fromStringRes(
                if (shouldIncludeEnterpriseName) R.string.share_network_message_with_company_name
                else R.string.share_network_message_without_company_name,
                space.siloName,
                space.name,
                referralLink
            )
        }
    }

    // endregion

}
