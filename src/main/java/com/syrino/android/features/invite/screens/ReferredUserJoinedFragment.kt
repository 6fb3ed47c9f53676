/*
 * Builds a celebratory popup for when a referred member joins: confetti over the screen, a titled
 * message with the member's avatar, and a button that closes the popup and opens a private
 * conversation with that member. onCreate fetches the current network's referral link and hands it
 * to copyReferralLink, which fills the clipboard field's model; the component exists from
 * construction, so this works at any point. onSetupComponents styles every component, but two
 * lazily read flags decide what it adds. Without the private-chat feature, only the main card
 * appears. With it, the screen shows either a reward-status card with next-level progress (when a
 * new level is reached) or a share prompt, followed in both cases by the clipboard card. onDetach
 * clears the user's new-level flag.
 */
package com.syrino.android.features.invite.screens

import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.models.utils.ToastUtil
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import com.syrino.android.R
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.component.HorizontalAlignment
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.LegacyButtonStyle
import com.syrino.android.data.constants.StackedAvatarBorderStyle
import com.syrino.android.data.constants.StackedAvatarSize
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.User
import com.syrino.android.extensions.startRainParty
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment
import com.syrino.android.features.content.shared.StackedAvatarComponent
import com.syrino.android.features.content.shared.StackedAvatarModel
import com.syrino.android.features.invite.components.ClipboardFieldComponent
import com.syrino.android.features.invite.components.ClipboardFieldModel
import com.syrino.android.features.invite.components.RewardStatusComponent
import com.syrino.android.features.invite.components.RewardStatusModel
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import java.io.Serializable
import nl.dionsegijn.konfetti.xml.KonfettiView

/**
 * Modal shown when a referred member joins. Instances should come from create, which supplies the
 * "user" argument.
 */
class ReferredUserJoinedFragment : FullComponentFragment(), DisableSpaceContext
{
    // Cast to MemberData; if the "user" argument is missing, getSerializable yields null and the
    // cast fails.
    val memberData: MemberData by lazy { requireArguments().getSerializable("user") as MemberData }

    // Read once per instance; when false, onSetupComponents returns right after adding the main
    // card.
    private val isPrivateChatEnabled: Boolean by lazy { Network.current().isFeatureFlagEnabled(FeatureFlag.PRIVATE_CHAT) }

    // JvmName keeps the Java getter as isNewLevelReached. The value is captured on first read
    // during onSetupComponents, so the clear in onDetach cannot change a layout that was already
    // chosen.
    @get:JvmName("isNewLevelReached")
    val newLevelReached: Boolean by lazy { User.current().hasReachedNewAmbassadorLevel() }

    private val titleComponent = TitleComponent(TitleModel.createFor(this))
    private val messageComponent: TextComponent = TextComponent(TextModel())
    private val avatarComponent = StackedAvatarComponent(StackedAvatarModel())
    private val rewardStatusComponent: RewardStatusComponent = RewardStatusComponent(RewardStatusModel())
    private val dividerComponent: DividerComponent = DividerComponent.separator(MNColor.borderColor, false)
    private val nextLevelComponent: TextComponent = TextComponent(TextModel())
    private val shareTextComponent: TextComponent = TextComponent(TextModel())
    private val clipboardComponent: ClipboardFieldComponent = ClipboardFieldComponent(ClipboardFieldModel())
    // mainContainer is always added; the two white cards are added only when private chat is
    // enabled, and topCardContainer only when a new level is reached.
    private val mainContainer = ContainerComponent.create()
    private val topCardContainer = ContainerComponent.createWhiteCard()
    private val bottomContainer = ContainerComponent.createWhiteCard()
    // lateinit because its label comes from getString, which needs an attached fragment; it is
    // created at the start of onSetupComponents, before any use.
    private lateinit var actionButtonComponent: LegacyButtonComponent

    // Always reports true, and any assignment is ignored.
    override var isSkipOnBack: Boolean
        get() = true
        set(value) { }
    override fun isPopupNavigation(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        LegacyAnalytics.sendEvent("viewed invite accepted modal", "view", "modal",
            "viewed_invite_accepted_modal", Network.current().id)

        // On success the link goes to copyReferralLink; on failure an error dialog is shown.
        NetworkPresenter.getReferralLink(
            this,
            Network.current().id,
            { data -> this.copyReferralLink(data.referralLink) },
            { e -> DialogUtil.showError(e) }
        )
    }

    override fun onDetach()
    {
        // Clears the new-level state once this popup detaches; the lazy newLevelReached keeps
        // whatever value it already captured.
        User.current().clearAmbassadorNewLevelReached()
        super.onDetach()
    }

    override fun onSetupComponents()
    {
        withBodyBackgroundColor(MNColor.surfaceColor.get(this))
        withFooterBackgroundColor(MNColor.surfaceColor.get(this))

        // The label depends on whether the user can privately chat with this member: the
        // quick-message text if so, the begin text otherwise. The click handler below opens the
        // conversation in both cases.
        actionButtonComponent = LegacyButtonComponent.create(
            text = getString(if(User.current().isPrivateChatEnabled(memberData)) R.string.popup_referral_accepted_quick_message else R.string.popup_referral_accepted_begin),
            style = LegacyButtonStyle.FILL_NETWORK_NO_MARGINS
        )

        // The title is formatted with the member's first name, and colorStyle is then set on the
        // value setTitle returns.
        titleComponent.model.setTitle(MNString.fromStringRes(R.string.popup_referral_accepted_title, memberData.firstName))
            .colorStyle = TitleColorStyle.DEFAULT
        titleComponent.attachToFragment(this)

        // Confetti starts right away, and the view is set as a foreground that matches the parent
        // in both width and height.
        val confettiView = KonfettiView(requireContext()).apply {
            startRainParty()
        }
        setCustomForeground(confettiView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        // Padding and a bottom margin apply only for a new level, which is also the only case in
        // which this card is added.
        topCardContainer.apply{
            if (newLevelReached) {
                withHorizontalPaddingRes(R.dimen.spacing_xxs)
                withVerticalPaddingRes(R.dimen.spacing_xxxs)
                withBottomMarginRes(R.dimen.spacing_l_xs)
            }
        }

        // With a new level, this card gets spacing_xs_xx top padding and CARD style; without one,
        // it gets spacing_xs and style NONE. The remaining padding and margin are the same in both
        // cases.
        bottomContainer.apply {
            withHorizontalPaddingRes(R.dimen.spacing_xs)
            withTopPaddingRes(if (newLevelReached) R.dimen.spacing_xs_xx else R.dimen.spacing_xs)
            withBottomPaddingRes(R.dimen.spacing_xs_l)
            withBottomMarginRes(R.dimen.spacing_xxxl)
            style = if (newLevelReached) ContainerComponent.Style.CARD else ContainerComponent.Style.NONE
        }

        mainContainer.apply {
            withHorizontalPaddingRes(R.dimen.spacing_m_l)
            withTopPaddingRes(if (newLevelReached) R.dimen.spacing_m else R.dimen.spacing_l)
            withBottomPaddingRes(R.dimen.spacing_m)
        }

        messageComponent.apply {
            model.styleResourceId = R.style.FaradayModalSubtitleStyle
            model.color = MNColor.textPrimaryColor
            model.horizontalAnchor = HorizontalAlignment.CENTER
            model.text = MNString.fromStringRes(R.string.popup_referral_accepted_body, memberData.fullName)
        }

        avatarComponent.apply {
            model.addAvatar(memberData.avatarUrl, StackedAvatarBorderStyle.NONE)
            model.size = StackedAvatarSize.HUGE
            horizontalAlignment = Gravity.CENTER_HORIZONTAL
            withVerticalMarginRes(if (newLevelReached) R.dimen.spacing_xxs else R.dimen.spacing_xl)
        }

        // Pops this popup first, then launches the pair conversation for the member.
        actionButtonComponent.model.setOnClickHandler {
            popToPreviousFragment()
            PairConversationDetailFragment.launchForMember(memberData)
        }

        shareTextComponent.apply {
            model.styleResourceId = R.style.FaradayModalHelperStyle
            model.color = MNColor.textSecondaryColor
            model.horizontalAnchor = HorizontalAlignment.CENTER
            model.text = MNString.fromStringRes(R.string.popup_referral_accepted_share_link_on_social)
        }

        // Themed by the current network, and a toast confirms each copy.
        clipboardComponent.apply {
            model.setThemeContext(Network.current())
            model.onAfterCopied = MNAction { ToastUtil.showDefault(getString(R.string.link_copied)) }
        }

        if (newLevelReached) {
            // Divider width and reward status size share the same dimension
            val dimen = MNDimen.fromDimensionRes(R.dimen.progress_circiular_size)
            dividerComponent.model.width = dimen
            rewardStatusComponent.model.size = dimen
            // Tapping the reward status opens the level screen for the current network.
            rewardStatusComponent.model.onClickHandler = {
                UserLevelFragment.create(Network.current().id).show()
            }

            nextLevelComponent.apply {
                model.styleResourceId = R.style.FaradayModalAchievementSubtitleStyle
                model.color = MNColor.textSecondaryColor
                model.horizontalAnchor = HorizontalAlignment.CENTER
                val nextAmbassadorLevel = User.current().nextAmbassadorLevel
                // minimumReferral serves both as the plural count and as the second format
                // argument. For example, minimumReferral 3 with the name Gold picks the plural
                // form for 3 and fills in Gold and 3. An empty next level shows the highest-level
                // text instead.
                model.text = if (!nextAmbassadorLevel.isEmpty())
                        MNString.fromPluralStringRes(
                            R.plurals.ambassador_referrals_to_next_level,
                            nextAmbassadorLevel.minimumReferral,
                            nextAmbassadorLevel.name,
                            nextAmbassadorLevel.minimumReferral
                        )
                    else MNString.fromStringRes(R.string.ambassador_highest_level_reached)

                withTopMarginRes(R.dimen.spacing_xs_l)
                withHorizontalMarginsRes(R.dimen.spacing_xxs)
            }
        }

        //ADD COMPONENTS TO THEIR CONTAINERS:
        mainContainer.apply {
            // The message, avatar and action button form the main card, which is added regardless
            // of either flag.
            addChild(messageComponent)
            addChild(avatarComponent)
            addChild(actionButtonComponent)
        }.also { addBodyComponent(it) }

        // Without the private-chat flag the method stops here, so the share text, clipboard and
        // reward components configured above are never added.
        if (!this.isPrivateChatEnabled)
            return

        if(newLevelReached) {
            topCardContainer.apply {
                // Reward status, divider and next-level text are stacked in one card above the
                // clipboard card.
                addChild(rewardStatusComponent)
                addChild(dividerComponent)
                addChild(nextLevelComponent)
            }.also { addBodyComponent(it) }
        }
        else {

            // Not a new level
            clipboardComponent.apply {
                // Only when no new level is reached does the field get the fill background, and
                // markDirty follows the model change.
                model.fieldBackgroundColor = MNColor.fillColor
                model.markDirty()
            }

            // The share prompt goes in on its own, ahead of the clipboard card.
            addBodyComponent(shareTextComponent)
        }

        bottomContainer.apply {
            // The clipboard card is added last in both branches.
            addChild(clipboardComponent)
        }.also { addBodyComponent(it) }
    }

    /** The fetched referral link goes into the clipboard field, ready to be copied. */
    private fun copyReferralLink(link: String)
    {
        // May run before or after onSetupComponents, since the component exists from construction;
        // markDirty follows the text change.
        clipboardComponent.model.textToCopy = link
        clipboardComponent.model.markDirty()
    }

    companion object {
        fun create(newUser: MemberData): ReferredUserJoinedFragment {
            return ReferredUserJoinedFragment()
                .apply {
                    // Reuses an existing bundle or creates one; the cast throws ClassCastException
                    // unless MemberData is Serializable, which the getSerializable read in
                    // memberData also relies on.
                    arguments = this.arguments ?: Bundle()
                    for ((key, value) in mapOf(
                        "user" to newUser
                    )) {
                        arguments!!.putSerializable(key, value as Serializable)
                    }
                }
        }
    }
}
