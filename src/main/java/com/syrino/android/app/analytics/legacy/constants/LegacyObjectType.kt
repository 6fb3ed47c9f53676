/*
 * Holds the object-type strings that go with event names in event-log bodies, such as SHARE, which
 * sendSharedEvent always uses.
 */
package com.syrino.android.app.analytics.legacy.constants

object LegacyObjectType {
  const val IMPRESSION = "impression"
  const val BUTTON = "button"
  const val FEED_AD = "feed_advertisement"
  const val SHARE = "share"
  const val MEMBER_FUNNEL = "member_funnel"
  const val NETWORK_CREATE_FUNNEL = "network_create_funnel"
  const val POST = "post"
  const val HASHTAG = "hashtag"
  const val HASHTAG_DROPDOWN = "hashtag_dropdown"
  const val HASHTAG_PROMPT = "hashtag_prompt"
  /**
   * The one camel-case value here; the rest are lowercase with underscores.
   */
  const val EMBEDDED_LINK = "EmbeddedLink"
  const val GIF_PICKER = "gif_picker"

  const val SPACE = "space"
  const val CHAT = "chat"

  const val SEARCH_SUGGESTIONS_DROPDOWN = "search_suggestions_dropdown"

  const val QUIZ_ATTEMPT = "quiz_attempt"
  const val PROMPT = "prompt"
  const val COMMENT = "comment"

  const val MODAL = "modal"
}
