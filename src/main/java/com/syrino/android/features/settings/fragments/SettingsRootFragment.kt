/*
 * Builds the top-level settings screen: a list of navigation buttons, some shown only when the
 * user, network, Android version or feature flags allow, followed by a body with an optional
 * past-due warning, the network's avatar, name and subtitle, and profile actions. Every button
 * opens its screen through FragmentNavigator, except log out, which shows a dialog. The private
 * chat entry is kept in a field so its visibility can be recomputed from two feature flags, once
 * right after it is added and again on each TogglePrivateChatHandler event.
 */
package com.syrino.android.features.settings.fragments

import android.os.Build
import android.view.Gravity
import com.syrino.android.R
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.component.HorizontalAlignment
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.ButtonPrimaryStyle
import com.syrino.android.app.component.button.style.ButtonSecondaryStyle
import com.syrino.android.app.component.button.style.ButtonTertiaryStyle
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.constants.StackedAvatarBorderStyle
import com.syrino.android.data.constants.StackedAvatarSize
import com.syrino.android.data.models.User
import com.syrino.android.features.invite.screens.InviteFragment
import com.syrino.android.features.profile.screens.ProfileEditFragment
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.features.chat.api.TogglePrivateChatHandler
import com.syrino.android.features.content.shared.StackedAvatarComponent
import com.syrino.android.features.content.shared.StackedAvatarModel
import com.syrino.android.models.view.ButtonSize
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.NavigationButtonComponent
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel
import com.syrino.android.ui.utils.DialogUtil

class SettingsRootFragment : BaseSettingsFragment<SettingsRootFragment>() {

  /**
   * Null until onSetupComponents adds the button, so refreshPrivateChatButton does nothing if an
   * event arrives before that.
   */
  private var privateChatButton: NavigationButtonComponent? = null

  override fun onSetupComponents() {
    super.onSetupComponents()

    // Subscribes with this fragment as owner; each event only re-evaluates the private chat flags
    // and does not rebuild the screen.
    TogglePrivateChatHandler().subscribeToEvent(this) { refreshPrivateChatButton() }

    setTitle(R.string.settings_section_own_title)

    // The payments entry appears if the user has any purchase or subscription, or has pending
    // bundles alone.
    if (User.current().hasPurchasesOrSubscriptions() || User.current().hasPendingBundles()) {
      addButton(MNString.fromStringRes(R.string.settings_payments_title)) { FragmentNavigator.showFragment(SettingsPurchasesFragment()) }
    }
    addButton(MNString.fromStringRes(R.string.settings_account_title)) { FragmentNavigator.showFragment(SettingsAccountFragment()) }
    addButton(MNString.fromStringRes(R.string.settings_notifications_title)) { FragmentNavigator.showFragment(SettingsNotificationsFragment()) }
    addButton(MNString.fromStringRes(R.string.settings_support_title)) { FragmentNavigator.showFragment(SettingsInfoFragment()) }
    // The privacy entry exists only on Android 13 (API 33, TIRAMISU) and newer.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      addButton(MNString.fromStringRes(R.string.settings_privacy_title)) { FragmentNavigator.showFragment(SettingsPrivacyFragment()) }
    }
    // The private custom fields entry appears only for networks that have such fields.
    if (Network.current().hasPrivateCustomFields) {
      addButton(MNString.fromStringRes(R.string.settings_private_custom_fields_title)) { FragmentNavigator.showFragment(SettingsPrivateResponsesFragment()) }
    }
    addButton(MNString.fromStringRes(R.string.settings_about_title)) { FragmentNavigator.showFragment(SettingsInfoFragment()) }
    addButton(MNString.fromStringRes(R.string.settings_blocked_title)) { FragmentNavigator.showFragment(SettingsBlockedUsersFragment()) }
    // Keeps the returned component so its visibility can be toggled later; the refresh below must
    // come after this assignment, because before it the field is still null.
    privateChatButton =
      addButton(MNString.fromStringRes(R.string.settings_private_chat_title)) { FragmentNavigator.showFragment(SettingsChatFragment()) }
    refreshPrivateChatButton()
    addButton(MNString.fromStringRes(R.string.settings_log_out_title)) { DialogUtil.showLogOutDialog() }

    // Returns null when no warning is needed; when a warning is added, it gets a top margin and
    // the gap above the avatar grows from spacing_base_0_25 to spacing_base_1.
    val pastDueSubscriptionWarningBox = this.addPastDueSubscriptionWarningBoxIfNecessary(this)
    var divider = R.dimen.spacing_base_0_25

    if (pastDueSubscriptionWarningBox != null) {
      pastDueSubscriptionWarningBox.withTopMarginRes(R.dimen.spacing_base_1)
      divider = R.dimen.spacing_base_1
    }

    // Added in one call, so the spacer, centered avatar, network name and subtitle appear in this
    // order.
    addBodyComponent(
      DividerComponent.spaceDivider(divider),
      StackedAvatarComponent(
        StackedAvatarModel()
          .addAvatar(Network.current().avatarUrl.get(this), StackedAvatarBorderStyle.NONE)
          .setSize(StackedAvatarSize.LARGE)
      ).apply {
        setHorizontalAlignment(Gravity.CENTER_HORIZONTAL)
        withBottomMarginRes(R.dimen.spacing_base_3)
      },
      TextComponent(
        model = TextModel().apply {
          text = MNString.fromString(Network.current().name)
          styleResourceId = R.style.MightyNetwork_Heading2
          color = MNColor.textPrimaryColor
          horizontalAnchor = HorizontalAlignment.CENTER
        }
      ),
      TextComponent(
        model = TextModel().apply {
          text = MNString.fromString(Network.current().subtitle)
          styleResourceId = R.style.MightyNetwork_Subtitle1
          color = MNColor.textPrimaryColor
          horizontalAnchor = HorizontalAlignment.CENTER
        }
      ).withDefaultHorizontalMargins(),
    )
    addBodyComponent(DividerComponent.spaceDivider(R.dimen.spacing_base_0_375))

    // The invite button appears only for users allowed to invite, and opens the invite screen for
    // the current network's id.
    if (User.current().canNetworkInvite()) {
      addBodyComponent(
        ButtonComponent(
          model = ButtonModel().apply {
            componentStyle = ButtonPrimaryStyle(ButtonSize.LARGE)
            buttonText = MNString.fromStringRes(R.string.my_network_invite_friends_button)
            horizontalAnchor = HorizontalAlignment.CENTER
            onClickHandler = { FragmentNavigator.showFragment(InviteFragment.createForSpace(Network.current().id)) }
          }
        ).apply {
          withTopMarginRes(R.dimen.spacing_base_4)
          withDefaultHorizontalMargins()
        },
      )
    }

    // The view and edit profile buttons always appear, each with the same top margin as the invite
    // button, so the spacing stays even whether or not that button appears.
    addBodyComponent(
      ButtonComponent(
        model = ButtonModel().apply {
          componentStyle = ButtonSecondaryStyle(ButtonSize.LARGE)
          buttonText = MNString.fromStringRes(R.string.settings_view_profile_button)
          horizontalAnchor = HorizontalAlignment.CENTER
          onClickHandler = { FragmentNavigator.showFragment(ProfileFragment.createForUser(User.current().id)) }
        }
      ).apply {
        withTopMarginRes(R.dimen.spacing_base_4)
        withDefaultHorizontalMargins()
      },
    )
    addBodyComponent(
      ButtonComponent(
        model = ButtonModel().apply {
          componentStyle = ButtonTertiaryStyle(ButtonSize.LARGE)
          buttonText = MNString.fromStringRes(R.string.settings_edit_profile_button)
          horizontalAnchor = HorizontalAlignment.CENTER
          onClickHandler = { FragmentNavigator.showFragment(ProfileEditFragment.create()) }
        }
      ).apply {
        withTopMarginRes(R.dimen.spacing_base_4)
        withDefaultHorizontalMargins()
      },
    )
    addBodyComponent(DividerComponent.spaceDivider40dp())

    // Records a screen view named "Settings" each time the components are set up.
    LegacyAnalytics.sendGAScreen("Settings")
  }

  /**
   * Shows the entry only when both PRIVATE_CHAT and INDIVIDUAL_PRIVATE_CHAT_CONTROL are enabled,
   * e.g. PRIVATE_CHAT on with individual control off hides it; the ?. calls make this a no-op
   * while the button or its model is null.
   */
  internal fun refreshPrivateChatButton() {
    val shouldShow = Network.current().isFeatureFlagEnabled(FeatureFlag.PRIVATE_CHAT) &&
            Network.current().isFeatureFlagEnabled(FeatureFlag.INDIVIDUAL_PRIVATE_CHAT_CONTROL)
    
    privateChatButton?.model?.toggleVisible(shouldShow)
  }
}
