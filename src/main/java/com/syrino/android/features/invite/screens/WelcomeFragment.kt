/*
 * Shows a welcome popup to a user who was referred by someone: it names the referrer, stacks both
 * avatars and plays a confetti effect over the screen. Every read of the referrer goes through the
 * current User. Whether private chat with that referrer is enabled decides the primary button
 * label, the message text and what the primary button does. Setting up the components clears the
 * user's new-user flag, and onCreate sends a view analytics event. Both buttons can close the
 * popup, and back navigation always skips it.
 */
package com.syrino.android.features.invite.screens

import com.syrino.android.app.callbacks.MNConsumer
import android.os.Bundle
import android.view.Gravity
import androidx.constraintlayout.widget.ConstraintLayout
import com.syrino.android.R
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.component.HorizontalAlignment
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.data.constants.LegacyButtonStyle
import com.syrino.android.data.constants.StackedAvatarBorderStyle
import com.syrino.android.data.constants.StackedAvatarLayout
import com.syrino.android.data.constants.StackedAvatarSize
import com.syrino.android.data.constants.StackedAvatarSpacing
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.models.User
import com.syrino.android.extensions.startRainParty
import com.syrino.android.features.content.shared.StackedAvatarComponent
import com.syrino.android.features.content.shared.StackedAvatarModel
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import nl.dionsegijn.konfetti.xml.KonfettiView

class WelcomeFragment : FullComponentFragment(), DisableSpaceContext {
    companion object {

        @JvmStatic
        fun create(): WelcomeFragment = WelcomeFragment()
    }

    /**
     * This is a getter, not a stored value: each access re-reads User.current().referredBy.
     */
    private val referredBy: PersonThinData
        get() = User.current().referredBy

    private val titleComponent: TitleComponent = TitleComponent(TitleModel.createFor(this))
    private val textComponent: TextComponent = TextComponent(TextModel())
    private val stackedAvatarComponent: StackedAvatarComponent =
        StackedAvatarComponent(StackedAvatarModel())
    /**
     * The label is chosen once, when the fragment instance is constructed. The message text and
     * the click handler evaluate isPrivateChatEnabled again when they run.
     */
    private val primaryButton: LegacyButtonComponent = LegacyButtonComponent.create(
        if (User.current().isPrivateChatEnabled(referredBy)) R.string.start_chatting else R.string.lets_get_started,
        LegacyButtonStyle.FILL_NETWORK_NO_MARGINS
    )
    private val secondaryButton: LegacyButtonComponent = LegacyButtonComponent.create(
        R.string.later,
        LegacyButtonStyle.OUTLINE_G5_TEXT_G3
    )

    override fun isPopupNavigation(): Boolean = true

    /**
     * Always reports true and ignores any assigned value.
     */
    override var isSkipOnBack: Boolean
        get() = true
        set(value) { /* Always skip on back */ }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sent on every onCreate, so a recreated fragment, for example after a configuration
        // change, sends it again. The current network id is the last argument.
        LegacyAnalytics.sendEvent("viewed invitee welcome modal", "view", "modal", "viewed_invitee_welcome_modal", Network.current().id)
    }

    override fun onSetupComponents() {
        // The new-user flag is cleared every time components are set up, before any body component
        // is added.
        User.current().clearIsNewUser()
        withBodyBackgroundColor(MNColor.surfaceColor.get(this))
        titleComponent.model.apply {
            setTitle(R.string.welcome)
            colorStyle = TitleColorStyle.DEFAULT
        }
        titleComponent.attachToFragment(this)
        // The confetti view is laid over the whole screen as a foreground at MATCH_PARENT in both
        // directions.
        setCustomForeground(KonfettiView(requireContext()).startRainParty(), ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT)

        textComponent.model.apply {
            // Both message strings take the referrer's full name as their only format argument.
            text = MNString.fromStringRes(
                if (User.current().isPrivateChatEnabled(referredBy)) {
                    R.string.you_invited_to_tap_dm
                } else {
                    R.string.you_invited_to_tap_ok
                },
                referredBy.fullName
            )
            color = MNColor.textPrimaryColor
            styleResourceId = R.style.H1
            horizontalAnchor = HorizontalAlignment.CENTER
        }
        textComponent.withTopMarginRes(R.dimen.dp39)
        textComponent.withHorizontalMarginsRes(R.dimen.dp17)

        stackedAvatarComponent.model.apply {
            // The referrer's avatar is added first and the current user's second; mirrorLayout
            // flips the circular stack.
            addAvatar(referredBy.avatarUrl, StackedAvatarBorderStyle.WHITE)
            addAvatar(User.current().avatarUrl, StackedAvatarBorderStyle.WHITE)
            layout = StackedAvatarLayout.CIRCULAR
            setSpacing(StackedAvatarSpacing.TIGHT)
            setSize(StackedAvatarSize.HUGE)
            mirrorLayout = true
        }
        stackedAvatarComponent.withTopMarginRes(R.dimen.dp30)
        stackedAvatarComponent.horizontalAlignment = Gravity.CENTER_HORIZONTAL

        primaryButton.model.apply {
            // The check runs at click time. With private chat enabled it opens a pair conversation
            // with the referrer; otherwise it just closes this popup.
            setOnClickHandler(MNConsumer {
                if (User.current().isPrivateChatEnabled(referredBy)) {
                    PairConversationDetailFragment.launchForMember(referredBy)
                } else {
                    popToPreviousFragment()
                }
            })
        }
        primaryButton.withTopMarginRes(R.dimen.dp30)
        primaryButton.withHorizontalMarginsRes(2131166368)

        secondaryButton.model.apply {
            // Only the secondary button receives the network as its theme context.
            setThemeContext(Network.current())
            setOnClickHandler(MNConsumer {
                popToPreviousFragment()
            })
        }
        secondaryButton.withBottomMarginRes(R.dimen.dp39)
        secondaryButton.withTopMarginRes(2131166277)
        secondaryButton.withHorizontalMarginsRes(2131166368)

        // Components are added in this order, so the body shows the message, the avatars, the
        // primary button and then the secondary button. The title is attached separately through
        // attachToFragment.
        addBodyComponent(textComponent)
        addBodyComponent(stackedAvatarComponent)
        addBodyComponent(primaryButton)
        addBodyComponent(secondaryButton)
    }
}
