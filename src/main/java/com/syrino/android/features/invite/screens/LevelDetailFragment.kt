/*
 * Shows a popup screen for one ambassador level: its name and image, a message that depends on
 * whether the level carries a custom reward, the host's reward message when it does, progress
 * toward the next level, a referral-link clipboard field and a tappable share line. The level id
 * and space id arrive as fragment arguments written by create and are read lazily, so the level
 * lookup first runs in onCreate, when the analytics event reads the level name. onCreate also
 * requests the current network's referral link. onSetupComponents then styles each component and
 * adds it to the body in sequence. The share line's click reads the clipboard model's text at the
 * moment of the tap.
 */
package com.syrino.android.features.invite.screens

import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.presenters.utils.ExternalServiceHelper
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.models.utils.ToastUtil
import android.os.Bundle
import android.view.Gravity
import com.syrino.android.R
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.component.HorizontalAlignment
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.IconSize
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.models.User
import com.syrino.android.extensions.load
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.invite.components.ClipboardFieldComponent
import com.syrino.android.features.invite.components.ClipboardFieldModel
import com.syrino.android.features.invite.data.AmbassadorLevel
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.views.IconView
import java.io.Serializable

class LevelDetailFragment : FullComponentFragment(), DisableSpaceContext
{
    // Both ids are read lazily so the arguments are only touched once the fragment is in use;
    // requireArguments throws if the fragment was built without create and has no arguments.
    private val ambassadorLevelId: Long by lazy { requireArguments().getLong("ambassador_level") }
    // Looked up from the current network on first access, which is the analytics call in onCreate;
    // later reads reuse that same instance.
    val ambassadorLevel: AmbassadorLevel by lazy { Network.current().getAmbassadorLevelById(ambassadorLevelId) }
    val spaceId: Long by lazy { requireArguments().getLong("space") }

    private val titleComponent = TitleComponent(TitleModel.createFor(this))
    private val clipboardComponent = ClipboardFieldComponent(ClipboardFieldModel())

    // Lazy because requireContext throws until the fragment is attached; the view is first built
    // when onSetupComponents configures it.
    private val iconView: IconView by lazy { IconView(requireContext()) }
    // Holds the level image view so it can be added to the body and aligned like the text
    // components.
    private val spacerComponent: ViewComponent<IconView> by lazy { ViewComponent(iconView) }
    private val headerTextComponent: TextComponent = TextComponent(TextModel())
    private val rewardTextComponent = TextComponent(TextModel())
    private val rewardHeaderComponent = TextComponent(TextModel())
    private val hostMessageComponent = TextComponent(TextModel())
    private val nextLevelComponent = TextComponent(TextModel())
    private val linkTextComponent = TextComponent(TextModel())

    override fun isPopupNavigation(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        // The event label embeds the level name; for example, a level named Gold yields "Viewed
        // Gold reward level layout".
        LegacyAnalytics.sendEvent(
            "Viewed %s reward level layout".format(ambassadorLevel.name),
            "view", "space", Network.current().id.toString(), spaceId
        )

        NetworkPresenter.getReferralLink(
            this,
            Network.current().id,
            {  },
            { e -> DialogUtil.showError(e) }
        )
    }

    override fun onSetupComponents()
    {
        titleComponent.model.apply {
            colorStyle = TitleColorStyle.DEFAULT
            setTitle(ambassadorLevel.name)
        }
        titleComponent.attachToFragment(this)

        iconView.apply {
            load(ambassadorLevel.imageUrl)
            iconSize = IconSize.SIZE_64
        }

        spacerComponent.horizontalAlignment = Gravity.CENTER_HORIZONTAL
        spacerComponent.withTopMarginRes(R.dimen.spacing_m)
        addBodyComponent(spacerComponent)

        headerTextComponent.apply {
            model.text = MNString.fromStringRes(R.string.faraday_modal_info_was_sent_to_email)
            model.color = MNColor.textPrimaryColor
            model.styleResourceId = R.style.NewModalTitleStyle
            model.horizontalAnchor = HorizontalAlignment.CENTER
            withTopMarginRes(R.dimen.spacing_xxs)
            addBodyComponent(this)
        }

        // A non-empty custom reward picks the longer string, formatted with both the level name
        // and its reward; otherwise only the name is filled in. For example, a level Gold whose
        // reward is set gets both values, and the same level without custom data gets only Gold.
        val text = when {
            ambassadorLevel.customRewardData.isNotEmpty() -> {
                MNString.fromStringRes(
                    R.string.level_detail_you_have_achieved_this_with_reward,
                    ambassadorLevel.name,
                    ambassadorLevel.reward
                )
            }
            else -> {
                MNString.fromStringRes(R.string.level_detail_you_have_achieved_this, ambassadorLevel.name)
            }
        }

        rewardTextComponent.apply {
            model.text = text
            model.styleResourceId = R.style.NewModalSubtitleStyle
            model.color = MNColor.textSecondaryColor
            model.horizontalAnchor = HorizontalAlignment.CENTER
            withHorizontalMarginsRes(R.dimen.spacing_xxs)
            withTopMarginRes(R.dimen.spacing_xxxs)
            addBodyComponent(this)
        }

        //If there is a custom reward, also show the host message
        if (ambassadorLevel.customRewardData.isNotEmpty())
        {
            rewardHeaderComponent.apply {
                model.text = MNString.fromStringRes(R.string.level_detail_your_reward)
                model.styleResourceId = R.style.SubtextStyle
                model.color = MNColor.textSecondaryColor
                model.horizontalAnchor = HorizontalAlignment.CENTER
                withTopMarginRes(R.dimen.spacing_m)
                addBodyComponent(this)
            }

            hostMessageComponent.apply {
                model.text = ambassadorLevel.customRewardData.hostMessage.toMNString()
                model.styleResourceId = R.style.NewModalSubtitleStyle
                model.color = MNColor.textSecondaryColor
                model.horizontalAnchor = HorizontalAlignment.CENTER
                withTopMarginRes(R.dimen.spacing_xxxl)
                addBodyComponent(this)
            }
        }

        // An empty next level means there is no level above, so the highest-level text replaces
        // the prompt that needs the next level's name.
        val nextLevel = User.current().nextAmbassadorLevel
        nextLevelComponent.apply {
            model.text = if (nextLevel.isEmpty()) MNString.fromStringRes(R.string.level_detail_youve_reached_highest_level)
                else MNString.fromStringRes(R.string.level_detail_want_to_reach_next_level, nextLevel.name)
            model.styleResourceId = R.style.SubtextSmallStyle
            model.color = MNColor.textSecondaryColor
            model.horizontalAnchor = HorizontalAlignment.CENTER
            // Uses the smaller top gap when the reward header and host message sit directly above,
            // and the larger gap when they were skipped.
            if (ambassadorLevel.customRewardData.isNotEmpty()) {
                withTopMarginRes(R.dimen.spacing_s)
            } else {
                withTopMarginRes(R.dimen.spacing_m)
            }
            addBodyComponent(this)
        }

        clipboardComponent.apply {
            withMarginsRes(R.dimen.spacing_xs)
            // Themed by the space id from the arguments, not by the current network, the same
            // source used for the link colour below.
            model.setThemeContext(SolmeBex.get(spaceId))
            // After the field's text is copied, a short toast confirms it.
            model.onAfterCopied = MNAction { ToastUtil.showDefault(getString(R.string.link_copied)) }
            addBodyComponent(this)
        }

        linkTextComponent.apply {
            model.text = MNString.fromStringRes(R.string.level_detail_invite_clicks_apply)
            model.styleResourceId = R.style.SubtextStyle
            model.color = SolmeBex.get(spaceId).theme.linkColor
            model.setThemeContext(SolmeBex.get(spaceId))
            model.horizontalAnchor = HorizontalAlignment.CENTER
            // Tapping shares through shareHostReferralLink, which reads the clipboard text only at
            // tap time.
            model.setOnClickHandler { shareHostReferralLink() }
            withTopMarginRes(R.dimen.spacing_m)
            addBodyComponent(this)
        }
    }

    /**
     * Shares the referral link: the clipboard field's, else the user's own. Without either, the
     * network link is shared.
     */
    private fun shareHostReferralLink()
    {
        // ifEmpty falls back only when textToCopy is an empty string, and orEmpty turns a null
        // user link into an empty string, so share always receives a non-null String.
        ExternalServiceHelper.share(this, clipboardComponent.model.textToCopy.ifEmpty { User.current().getReferralLink().orEmpty() })
    }

    companion object {
        @JvmStatic
        fun create(ambassadorLevelId: Long, spaceId: Long): LevelDetailFragment {
            return LevelDetailFragment()
                .apply {
                    // Reuses any arguments bundle already present, or else starts a new one, then
                    // writes both ids; a boxed Long is Serializable, so the cast holds.
                    arguments = this.arguments ?: Bundle()
                    for ((key, value) in mapOf(
                        "ambassador_level" to ambassadorLevelId,
                        "space" to spaceId
                    )) {
                        arguments!!.putSerializable(key, value as Serializable)
                    }
                }
        }
    }
}
