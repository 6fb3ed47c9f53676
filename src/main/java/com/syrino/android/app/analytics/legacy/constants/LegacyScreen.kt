/*
 * Holds screen-name strings as title-case words separated by spaces, the form of the screen
 * argument that LegacyAnalytics.sendGAScreen sends as a Google Analytics screen view.
 */
package com.syrino.android.app.analytics.legacy.constants

object LegacyScreen {

  const val LOGIN = "Login"
  const val WELCOME = "Welcome"
  const val FACE_DISCOVERY = "Face Discovery"
  const val EMAIL_LOGIN = "Email Login"
  const val EMAIL_SIGN_UP = "Email Sign Up"
  const val EMAIL_VERIFICATION = "Email Verification"
  const val COMPOSE = "Compose"
  const val SETTINGS = "Settings"
  const val SETTINGS_NOTIFICATIONS = "Settings Notifications"
  const val SETTINGS_CHAT = "Settings Chat"
  const val SETTINGS_ACCOUNT = "Settings Account"
  const val USER_PASSWORD = "User Password"
  const val NOTIFICATION = "Notification"
  /**
   * The value is plural, Profile Notifications, while the constant name is singular; NOTIFICATION
   * is a separate screen.
   */
  const val PROFILE_NOTIFICATION = "Profile Notifications"
  const val PROFILE = "Profile"
  const val PROFILE_ACTIVITY = "Profile Activity"
  const val PROFILE_EDITOR = "Profile Editor"
  const val PROFILE_MEMBERS = "Profile Members"
  const val USER_INFO = "User Info"
  const val FILTERED_FEED = "Filtered Feed"
  const val FEED = "Feed"
  const val PROFILE_INTRODUCTION = "Profile Introduction"
  const val SEARCH = "Search"
  const val POLL_DETAIL = "Poll Detail"
  const val SETTINGS_FEEDBACK_AND_INFO = "Settings Feedback and Info"
  const val TIP_DETAIL = "Tip Detail"
  const val INTRODUCTION_DETAIL = "Introduction Detail"
  /**
   * Capitalised Chat, distinct from the lowercase chat in LegacyObjectType.CHAT; the two objects
   * are unrelated lists.
   */
  const val CHAT = "Chat"
  const val WEB_UI = "Web UI"
  const val LOCATION_PICKER = "Location Picker"
  const val ARTICLE_DETAIL = "Article Detail"
}
