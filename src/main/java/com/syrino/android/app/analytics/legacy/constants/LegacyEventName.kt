/*
 * Holds the event-name strings for event-log bodies, grouped by feature: impressions and ads,
 * sharing and invites, wallet settings, funnels, hashtags and the GIF picker, profile and space
 * chat, reward levels and quizzes.
 */
package com.syrino.android.app.analytics.legacy.constants

/**
 * Define names of event to be used with the eventservice
 */
object LegacyEventName {
  /**
   * Same text as LegacyObjectType.IMPRESSION; the impression senders in LegacyAnalytics pass the
   * two as event name and object type.
   */
  const val IMPRESSION = "impression"
  /**
   * LegacyAnalytics.sendAdClickEvent writes this same text as a literal instead of reading this
   * constant, so the two must be changed together to stay in step.
   */
  const val CLICKED_FEED_AD = "clicked feed advertisement"

  const val SHARED = "shared"

  const val SHARED_FROM_LEVEL_DETAILS = "shared from level details"

  const val SHARED_FROM_INVITE_SCREEN = "shared from invite screen"
  const val SHARED_FROM_INVITE_ACCEPTED_POPUP = "shared from invite accepted popup"
  const val CLICKED_SMS_FROM_INVITE_SCREEN = "clicked sms from invite screen"
  const val CLICKED_EMAIL_FROM_INVITE_SCREEN = "clicked email from invite screen"
  const val CLICKED_INVITE_VIA_FROM_INVITE_SCREEN = "clicked invite via from invite screen"
  const val CLICKED_INVITE_VIA_AT_MENTION_FROM_INVITE_SCREEN =
    "clicked invite via at mention from invite screen"
  const val CLICKED_INVITE_ACCEPTED_MODAL_VIEW_PROFILE_BUTTON =
    "clicked invite accepted modal view profile button"
  const val CLICKED_INVITE_ACCEPTED_MODAL_SAY_HELLO_BUTTON =
    "clicked invite accepted modal say hello button"
  const val CLICKED_INVITEE_WELCOME_MODAL_VIEW_PROFILE_BUTTON =
    "clicked invitee welcome modal view profile button"
  const val CLICKED_INVITEE_WELCOME_MODAL_SAY_HELLO_BUTTON =
    "clicked invitee welcome modal say hello button"
  const val CLICKED_INVITEE_WELCOME_MODAL_DISMISS_BUTTON =
    "clicked invitee welcome modal dismiss button"

  const val VIEWED_INVITE_ACCEPTED_MODAL = "viewed invite accepted modal"
  const val VIEWED_INVITEE_WELCOME_MODAL = "viewed invitee welcome modal"
  const val CLICKED_INVITE_FROM_CONTACTS = "clicked invite from contacts"

  const val CLICKED_ADD_WALLET_LINK_ON_YOUR_SETTINGS =
    "clicked add-wallet link on your-settings"
  /**
   * The text says button while the name says link; only the text is put in the event.
   */
  const val CLICKED_DISCONNECT_WALLET_LINK_ON_YOUR_SETTINGS =
    "clicked disconnect wallet button on your-settings"
  const val VIEWED_YOUR_SETTINGS_WEB3_WALLETS =
    "viewed your-setting web3 wallet"
  const val VIEWED_POST = "viewed post"
  /**
   * The funnel names embed the same underscored tokens as LegacyObjectType.MEMBER_FUNNEL and
   * NETWORK_CREATE_FUNNEL, pairing each event with its object type by text.
   */
  const val CLICKED_MEMBER_FUNNEL = "clicked member_funnel"
  const val VIEWED_MEMBER_FUNNEL = "viewed member_funnel"
  const val SUBMITTED_MEMBER_FUNNEL = "submitted member_funnel"
  /**
   * The location, left nav, appears only in the value, not in the constant name.
   */
  const val CLICKED_INVITE_LINK = "clicked invite link on left nav"
  const val VISITED_NETWORK_CREATE_FUNNEL = "visited network_create_funnel"
  const val CREATED_NETWORK_CREATE_FUNNEL = "created network_create_funnel"

  const val CLICKED_INVITE_BUTTON_ON_SETTINGS_FLYOUT_BAR =
    "clicked invite button on settings flyout bar"
  const val CLICKED_INVITE_BUTTON_ON_MEMBER_CARD =
    "clicked invite button on member card"
  const val CLICKED_INVITE_BUTTON_ON_NETWORK_SETTINGS =
    "clicked invite button on network settings"
  const val CLICKED_INVITE_ICON_ON_MIGHTYBAR_MENU =
    "clicked invite icon on mightybar menu"

  const val CLICK_HASHTAG = "click hashtag"
  const val OPEN_HASHTAGS_LIST = "open hashtags_list"
  const val INTERACT_EMBEDDED_LINK = "interact embedded link"
  const val HASHTAG_PROMPT_CLICK = "hashtag prompt click"

  /**
   * Open, select and abandon share the gif_picker token also held by LegacyObjectType.GIF_PICKER.
   */
  const val OPEN_GIF_PICKER = "open gif_picker"
  const val SELECT_GIF_PICKER = "select gif_picker gif"
  const val ABANDON_GIF_PICKER = "abandon gif_picker"
  const val SELECT_DROPDOWN_TRENDING_HASHTAG = "select dropdown trending_hashtag"
  const val SELECT_DROPDOWN_SUGGESTED_HASHTAG = "select dropdown suggested_hashtag"
  const val SELECT_DROPDOWN_NEUTRAL_HASHTAG = "select dropdown neutral_hashtag"
  const val SELECT_DROPDOWN_HIGHLIGHTED_HASHTAG = "select dropdown highlighted_hashtag"
  /**
   * Written with underscores throughout, unlike the space-separated names around it.
   */
  const val HASHTAG_SEARCH_SUGGESTION_CLICK = "hashtag_search_suggestion_click"

  const val SIMILARITIES_BUTTON_CLICK = "show user profile similarities"
  const val USER_PROFILE_CHAT_BUTTON = "user profile chat button"

  /** Displayed and clicked events share one event name, as do viewed and click */
  const val SPACE_CHAT_PUSH_DISPLAYED = "new space chat message push notification"
  /**
   * Because each pair holds identical strings, code comparing an incoming name against these
   * constants matches both members of a pair.
   */
  const val SPACE_CHAT_PUSH_CLICKED = "new space chat message push notification"
  const val SPACE_CHAT_TOAST_VIEWED = "new space chat message in toast notification"
  const val SPACE_CHAT_TOAST_CLICK = "new space chat message in toast notification"

  /**
   * A format template: String.format with "Gold" gives "Viewed Gold reward level layout"; passed
   * unformatted, the literal %s is what gets sent.
   */
  const val VIEWED_REWARD_LEVEL_LAYOUT_TEMPLATE = "Viewed %s reward level layout"

  const val VIEWED_QUIZ_ATTEMPT = "viewed quiz attempt"
}
