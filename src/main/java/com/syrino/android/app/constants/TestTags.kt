/*
 * Gathers the string values of the app's UI tags into one Kotlin object, as compile-time constants
 * grouped by blank lines around a screen or component. Each entry is a const val, so the compiler
 * copies its text into every place that reads it, and code in another module keeps the old text
 * until that module is rebuilt. Nothing here is computed or checked, so any comparison with == is
 * exact and case-sensitive. Several values begin with, or contain, another value, which matters to
 * any lookup that tests by prefix or substring rather than by equality.
 */
package com.syrino.android.app.constants

/**
 * Only const members live here, so the object holds no instance state and needs no set-up order. A
 * read such as TestTags.DIVIDER is replaced by its text at compile time and does not touch the
 * object at run time.
 */
object TestTags {

  /**
   * Most names are their value in upper case with underscores, but not all of them
   * (AVATAR_ACTIVITY_INDICATOR, GO_LIVE_NETWORK_ITEM and BI_AVATAR differ), so trace a tag by its
   * value, not its name.
   */
  const val FEED_CARD_AUTHOR_NAME = "Feed Card Author Name"
  const val FEED_CARD_AUTHOR_DATE = "Feed Card Author Date"
  const val FEED_CARD_SPACE_NAME = "Feed Card Space Name"
  const val FEED_CARD_POST_BODY = "Feed Card Post Body"
  const val FEED_CARD_EVENT_DATE_TIME = "Feed Card Event Date Time"
  const val FEED_CARD_ARTICLE_TITLE = "Feed Card Article Title"
  const val FEED_CARD_ARTICLE_DESCRIPTION = "Feed Card Article Description"

  const val SMALL_POST_CARD_MEDIA_HEADER = "Small Post Card Media Header"
  const val SMALL_POST_CARD_TITLE = "Small Post Card Title"
  const val SMALL_POST_CARD_FOOTER = "Small Post Card Footer"

  /**
   * These three values use sentence case, unlike the title case around them. An exact comparison
   * with "Promo Card Body" would therefore fail.
   */
  const val PROMO_CARD_BODY = "Promo card body"
  const val PROMO_CARD_PRICE_TILE_TITLE = "Promo card price tile title"
  const val PROMO_CARD_PRICE_TILE_SUBTITLE = "Promo card price tile subtitle"

  const val EVENTS_SECTION = "Events Section"
  const val UPCOMING_EVENT_DATE_TILE = "Upcoming Event Date Tile"

  const val FLEX_SPACES_SECTION = "Flex Spaces Section"
  const val FLEX_SPACE_COLLECTION_ITEM = "Flex Space Collection Item"

  const val REFERRED_MEMBERS_SECTION = "Referred Members Section"
  const val REFERRED_BY_SECTION = "Referred By Section"

  const val MINI_BIO_SECTION = "Mini Bio Section"

  const val ROLE_SECTION = "Role Section"

  const val AMBASSADOR_SECTION = "Ambassador Section"

  const val ABOUT_ME_SECTION = "About Me Section"

  const val CHAT_MESSAGE = "Chat Message"
  const val CHAT_BOTTOM_TAB = "Chat Bottom Tab"
  const val CHAT_REPLIES_BUTTON = "Chat Replies Button"

  const val REACTIONS_BAR = "Reactions Bar"
  const val ADD_REACTION_BUTTON = "Add Reaction Button"
  const val REACTION_ITEM = "Reaction Item"
  /**
   * "Reaction Item" is a prefix of "Reaction Item Selected", so a startsWith check on
   * REACTION_ITEM also matches the selected variant. Only equality tells the two apart.
   */
  const val REACTION_ITEM_SELECTED = "Reaction Item Selected"
  const val REACTION_COUNT = "Reaction Count"
  const val REACTION_EMOJI = "Reaction Emoji"

  const val NOTIFICATIONS_BOTTOM_TAB = "Notifications Bottom Tab"

  const val PROFILE_BOTTOM_TAB = "Profile Bottom Tab"

  const val SEARCH_BOTTOM_TAB = "Search Bottom Tab"

  const val LANRITOR_BOTTOM_TAB = "Lanritor Bottom Tab"

  /**
   * Six values end in "Bottom Tab": chat, notifications, profile, search, Lanritor and main. The
   * tags on 296 and 298 begin with "Bottom Tab" but don't end with it, so an endsWith("Bottom
   * Tab") check finds exactly those six.
   */
  const val MAIN_BOTTOM_TAB = "Main Bottom Tab"

  const val LANRITOR_EMPTY_STATE = "Lanritor Empty State"

  /**
   * The three artifact card values share the prefix "Lanritor Artifact Card ", and the stat card
   * values on 69 to 71 share "Lanritor Stat Card ", so each card's parts can be matched as a
   * group.
   */
  const val LANRITOR_ARTIFACT_CARD_TITLE = "Lanritor Artifact Card Title"
  const val LANRITOR_ARTIFACT_CARD_SUMMARY = "Lanritor Artifact Card Summary"
  const val LANRITOR_ARTIFACT_CARD_OPEN_BUTTON = "Lanritor Artifact Card Open Button"

  const val LANRITOR_INFO_CARD_TITLE = "Lanritor Info Card Title"
  const val LANRITOR_INFO_CARD_BODY = "Lanritor Info Card Body"

  const val LANRITOR_STAT_CARD_SITUATION_TAG = "Lanritor Stat Card Situation Tag"
  const val LANRITOR_STAT_CARD_STAT = "Lanritor Stat Card Stat"
  const val LANRITOR_STAT_CARD_DESCRIPTION = "Lanritor Stat Card Description"

  const val ATTACHMENT_FAB = "Attachment FAB"
  /**
   * "Attachment FAB" is a prefix of all eight values that follow it, so only equality picks out
   * ATTACHMENT_FAB on its own.
   */
  const val ATTACHMENT_FAB_BACKGROUND = "Attachment FAB Background"
  const val ATTACHMENT_FAB_CAMERA = "Attachment FAB Camera"
  const val ATTACHMENT_FAB_PHOTO = "Attachment FAB Photo"
  const val ATTACHMENT_FAB_VIDEO = "Attachment FAB Video"
  const val ATTACHMENT_FAB_GIF = "Attachment FAB GIF"
  const val ATTACHMENT_FAB_FILE = "Attachment FAB File"
  const val ATTACHMENT_FAB_TAKE_PHOTO = "Attachment FAB Take Photo"
  const val ATTACHMENT_FAB_RECORD_VIDEO = "Attachment FAB Record Video"

  const val MEMBER_LIST_ITEM_MORE_BUTTON = "Member List Item More Button"
  /**
   * MEMBER_LIST_ITEM comes after MEMBER_LIST_ITEM_MORE_BUTTON, but declaration order has no effect
   * on const values. "Member List Item" is still a prefix of the more button's value.
   */
  const val MEMBER_LIST_ITEM = "Member List Item"

  const val SEE_NETWORK_DETAILS_ITEM = "See Network Details Item"
  const val SWITCH_NETWORKS_ITEM = "Switch Networks Item"

  const val PROFILE_SCREEN = "Profile Screen"
  /**
   * "Profile Avatar" also appears inside DRAWER_HEADER_PROFILE_AVATAR ("Drawer Header Profile
   * Avatar"), so a contains check on it matches both.
   */
  const val PROFILE_AVATAR = "Profile Avatar"
  const val COVER_PHOTO = "Cover Photo"
  const val COVER_PHOTO_DIALOG = "Cover Photo Dialog"

  const val PERSONAL_SETTINGS_ITEM = "Personal Settings Item"

  const val PERSONAL_LINKS_SECTION = "Personal Links Section"

  const val NETWORK_SEARCH_RESULT = "Network Search Result"
  const val NETWORK_NAME = "Network Name"

  const val LINK_NAVIGATION_ITEM = "Link Navigation Item"

  const val GLOBAL_FEATURE_ITEM = "Global Feature Item"

  /**
   * The value adds the words "in the" that the name leaves out, so searching the code base for "Go
   * Live Network" won't find it.
   */
  const val GO_LIVE_NETWORK_ITEM = "Go Live in the Network Item"

  const val FLEX_SPACE_NAVIGATION_ITEM = "Flex Space Navigation Item"
  /**
   * The value spells "SolmeBex" as one word. FLEX_SPACE_NAVIGATION_ITEM on the line above spells
   * it as two, so the two tags differ in more than their last word.
   */
  const val FLEX_SPACE_NAVIGATION_DRAWER = "SolmeBex Navigation Drawer"
  const val ADMIN_ITEM = "Admin Item"
  const val OVERFLOW_ITEM = "Overflow Item"
  const val NAVIGATION_HEADER = "Navigation Header"

  const val QUICK_CREATE_SPACE_NAVIGATION_ITEM = "Quick Create Space Navigation Item"
  const val QUICK_CREATE_COLLECTION_NAVIGATION_ITEM = "Quick Create Collection Navigation Item"
  const val QUICK_CREATE_NAVIGATION_ITEM = "Quick Create Navigation Item"

  /**
   * This value contains IMAGE_COMPONENT's "Image Component", so a substring test for the plain
   * image component also hits this tag.
   */
  const val ZOOMABLE_IMAGE_COMPONENT = "Zoomable Image Component"

  const val HORIZONTAL_INFINITE_LOADING_COMPONENT = "Horizontal Infinite Loading Component"
  const val VERTICAL_INFINITE_LOADING_COMPONENT = "Vertical Infinite Loading Component"

  /**
   * "Table of Contents Item" is a prefix of the four values on 127, 128, 129 and 131.
   * TABLE_OF_CONTENTS_LIST and the later entries don't begin with it.
   */
  const val TABLE_OF_CONTENTS_ITEM = "Table of Contents Item"
  const val TABLE_OF_CONTENTS_ITEM_THUMBNAIL = "Table of Contents Item Thumbnail"
  const val TABLE_OF_CONTENTS_ITEM_TITLE = "Table of Contents Item Title"
  const val TABLE_OF_CONTENTS_ITEM_MORE_MENU = "Table of Contents Item More Menu"

  const val TABLE_OF_CONTENTS_ITEM_EXPAND_ICON = "Table of Contents Item Expand Icon"

  const val TABLE_OF_CONTENTS_LIST = "Table of Contents List"

  const val TABLE_OF_CONTENTS_PROGRESS_COMPONENT = "Table of Contents Progress Component"

  const val TABLE_OF_CONTENTS_PULL_TO_REFRESH = "Table of Contents Pull to Refresh"

  const val TABLE_OF_CONTENTS_SCREEN = "Table of Contents Screen"

  const val TYPE_SWITCHER_MENU = "Type Switcher Menu"
  const val TYPE_SWITCHER_QUESTION = "Type Switcher Question"
  const val TYPE_SWITCHER_PERCENTAGE_POLL = "Type Switcher Percentage Poll"
  const val TYPE_SWITCHER_HOT_COLD_POLL = "Type Switcher Hot Cold Poll"
  const val TYPE_SWITCHER_MULTIPLE_CHOICE_POLL = "Type Switcher Multiple Choice Poll"
  const val TYPE_SWITCHER_FAB = "Type Switcher FAB"

  const val LEADERBOARD_PODIUM = "Leaderboard Podium"
  const val LEADERBOARD_RANK_BADGE = "Leaderboard Rank Badge"
  const val LEADERBOARD_GIFT_CAROUSEL = "Leaderboard Gift Carousel"

  const val GIFT_TILE = "Gift Tile"

  const val SEND_GIFT_SCREEN = "Send Gift Screen"

  const val EMAIL_VERIFICATION_SUCCESS_ICON = "Email Verification Success Icon"
  const val EMAIL_VERIFICATION_CODE_FIELD = "Email Verification Code Field"

  const val TEXT_FIELD_COMPONENT = "Text Field Component"
  const val TEXT_FIELD_LABEL = "Text Field Label"
  const val TEXT_FIELD_DESCRIPTION = "Text Field Description"
  const val TEXT_FIELD_PLACEHOLDER = "Text Field Placeholder"
  const val TEXT_FIELD_CHARACTER_COUNT = "Text Field Character Count"
  const val TEXT_FIELD_ERROR = "Text Field Error"

  const val IMAGE_COMPONENT = "Image Component"

  const val ICON_COMPONENT = "Icon Component"

  const val BUTTON_COMPONENT = "Button Component"
  const val BUTTON_LEADING_ICON = "Button Leading Icon"
  const val BUTTON_TRAILING_ICON = "Button Trailing Icon"
  const val BUTTON_SPINNER = "Button Spinner"

  const val CHIP_COMPONENT = "Chip Component"

  const val SELECTABLE_ROW = "Selectable Row"

  const val CLICKABLE_ROW = "Clickable Row"

  const val SEARCH_COMPONENT = "Search Component"
  const val SEARCH_COMPONENT_HINT = "Search Component Hint"

  const val DRILLDOWN_SELECTION_COMPONENT = "Drilldown Selection Component"

  const val TEXT_COMPONENT = "Text Component"

  /**
   * "Divider" is also contained in SMALL_DIALOG_DIVIDER ("Small Dialog Divider"), so only an
   * equality test isolates this tag.
   */
  const val DIVIDER = "Divider"

  const val IMAGE_VIEWER_SCREEN = "Image Viewer Screen"
  const val IMAGE_VIEWER_PAGER = "Image Viewer Pager"
  const val IMAGE_VIEWER_PAGE_INDICATOR_DOTS = "Image Viewer Page Indicator Dots"
  const val IMAGE_VIEWER_PAGE_DOT = "Image Viewer Page Dot"
  const val IMAGE_VIEWER_MORE_BUTTON = "Image Viewer More Button"
  const val IMAGE_VIEWER_BACK_BUTTON = "Image Viewer Back Button"

  const val IMAGE_VIEWER_TOP_BAR = "Image Viewer Top Bar"

  /**
   * "Multi Image Gallery" is a prefix of the retry, loading and error overlay values declared on
   * 209 to 211, even though those sit apart from it.
   */
  const val MULTI_IMAGE_GALLERY = "Multi Image Gallery"

  const val VIDEO_ATTACHMENT = "Video Attachment"
  const val VIDEO_PLAY_ICON_OVERLAY = "Video Play Icon Overlay"
  const val VIDEO_PROCESSING_OVERLAY = "Video Processing Overlay"

  const val FILE_ATTACHMENT = "File Attachment"

  const val MEDIA_ATTACHMENT = "Media Attachment"

  const val MULTI_IMAGE_GALLERY_RETRY_BUTTON = "Multi Image Gallery Retry Button"
  const val MULTI_IMAGE_GALLERY_LOADING_OVERLAY = "Multi Image Gallery Loading Overlay"
  const val MULTI_IMAGE_GALLERY_ERROR_OVERLAY = "Multi Image Gallery Error Overlay"

  const val AUDIO_ATTACHMENT = "Audio Attachment"

  const val IMAGE_ATTACHMENT = "Image Attachment"

  const val EMBEDDED_LINK_ATTACHMENT = "Embedded Link Attachment"

  const val POLL_CONTENT = "Poll Content"

  const val QUESTION_CONTENT = "Question Content"

  /**
   * Both values start with "Streak Day ". The capital C keeps "Streak Day Credited" from being a
   * substring of "Streak Day Uncredited", so even a case-sensitive contains check tells them
   * apart.
   */
  const val STREAK_DAY_CREDITED = "Streak Day Credited"
  const val STREAK_DAY_UNCREDITED = "Streak Day Uncredited"

  const val CHAT_CONVERSATION_STARTER_BUTTON = "Chat Conversation Starter Button"

  const val MINI_EVENT_CARD_COMPONENT = "Mini Event Card Component"
  const val MINI_EVENT_CARD_COMPONENT_DATE_TILE = "Mini Event Card Component Date Tile"
  const val MINI_EVENT_CARD_COMPONENT_TIME = "Mini Event Card Component Time"

  const val COMPOSER_CONTENT_FIELD = "Composer Content Field"

  const val COMPOSE_RECYCLER_LIST = "Compose Recycler List"

  /**
   * All ten event details values start with "Event Details ". LOCATION_ROW and LOCATION_SUBTITLE
   * then diverge only after "Event Details Location ".
   */
  const val EVENT_DETAILS_CONTENT = "Event Details Content"
  const val EVENT_DETAILS_COVER_IMAGE = "Event Details Cover Image"
  const val EVENT_DETAILS_TITLE = "Event Details Title"
  const val EVENT_DETAILS_TIME_ROW = "Event Details Time Row"
  const val EVENT_DETAILS_LOCATION_ROW = "Event Details Location Row"
  const val EVENT_DETAILS_LOCATION_SUBTITLE = "Event Details Location Subtitle"
  const val EVENT_DETAILS_CALENDAR_BUTTON = "Event Details Calendar Button"
  const val EVENT_DETAILS_JOIN_NOW_BUTTON = "Event Details Join Now Button"
  const val EVENT_DETAILS_EVENT_INFO_BUTTON = "Event Details Event Info Button"
  const val EVENT_DETAILS_RSVP_BUTTON = "Event Details RSVP Button"

  const val GLOBAL_CREATION_SELECTED_SPACE_BAR = "Global Creation Selected Space Bar"
  const val GLOBAL_CREATION_SPACE_LIST = "Global Creation Space List"
  const val GLOBAL_CREATION_SPACE_ITEM = "Global Creation Space Item"
  const val GLOBAL_CREATION_POLLS_SECTION_HEADER = "Global Creation Polls Section Header"
  const val GLOBAL_CREATION_NO_SPACES_MESSAGE = "Global Creation No Spaces Message"
  const val GLOBAL_CREATION_FEATURE_ARTICLE = "Global Creation Feature Article"
  const val GLOBAL_CREATION_FEATURE_CHAT = "Global Creation Feature Chat"
  const val GLOBAL_CREATION_FEATURE_LIVE = "Global Creation Feature Live"
  const val GLOBAL_CREATION_FEATURE_EVENT = "Global Creation Feature Event"
  const val GLOBAL_CREATION_FEATURE_PERCENTAGE = "Global Creation Feature Percentage"
  const val GLOBAL_CREATION_FEATURE_HOT_COLD = "Global Creation Feature Hot Cold"
  const val GLOBAL_CREATION_FEATURE_QUESTION = "Global Creation Feature Question"
  const val GLOBAL_CREATION_FEATURE_QUICK_POST = "Global Creation Feature Quick Post"
  const val GLOBAL_CREATION_FEATURE_MULTIPLE_CHOICE = "Global Creation Feature Multiple Choice"

  /**
   * These nine entries cover the same nine features as the GLOBAL_CREATION_FEATURE_* group. The
   * three poll types end in "Poll" here and not there, so the two groups' suffixes don't line up
   * word for word.
   */
  const val SPACE_FAB_MENU_ARTICLE = "Space FAB Menu Article"
  const val SPACE_FAB_MENU_CHAT = "Space FAB Menu Chat"
  const val SPACE_FAB_MENU_EVENT = "Space FAB Menu Event"
  const val SPACE_FAB_MENU_HOT_COLD_POLL = "Space FAB Menu Hot Cold Poll"
  const val SPACE_FAB_MENU_LIVE = "Space FAB Menu Live"
  const val SPACE_FAB_MENU_MULTIPLE_CHOICE_POLL = "Space FAB Menu Multiple Choice Poll"
  const val SPACE_FAB_MENU_PERCENTAGE_POLL = "Space FAB Menu Percentage Poll"
  const val SPACE_FAB_MENU_QUESTION = "Space FAB Menu Question"
  const val SPACE_FAB_MENU_QUICK_POST = "Space FAB Menu Quick Post"

  // Notification List Items
  const val MEMBERSHIP_TO_SPACE_STATUS_CHIP = "Membership to space status chip"

  // Mini Avatar
  const val MINI_AVATAR = "Mini Avatar"

  // Avatar
  const val AVATAR = "Avatar"

  // Bi Avatar
  const val BI_AVATAR = "BiAvatar"

  // Tri Avatar
  const val TRI_AVATAR = "TriAvatar"

  // Conversation List Item
  const val CONVERSATION_LIST_ITEM_TITLE = "Conversation List Item Title"
  const val CONVERSATION_LIST_ITEM_SUBTITLE = "Conversation List Item Subtitle"
  const val CONVERSATION_LIST_ITEM = "Conversation List Item"
  /**
   * The value starts with "Conversation List Item", not with "Avatar". A startsWith check on
   * CONVERSATION_LIST_ITEM therefore matches the title, the subtitle and this indicator.
   */
  const val AVATAR_ACTIVITY_INDICATOR = "Conversation List Item Activity Indicator"

  // Chat Bubble
  const val CHAT_BUTTON = "Chat Button"

  // Bottom Tab
  const val BOTTOM_TAB_ACTIVITY_DOT = "Bottom Tab Activity Dot"
  /**
   * Both activity values begin with "Bottom Tab", the trailing words of the six tab tags. That
   * makes a contains("Bottom Tab") check wider than an endsWith check.
   */
  const val BOTTOM_TAB_ACTIVITY_COUNT = "Bottom Tab Activity Count"

  const val BOTTOM_TAB_COACHMARK = "Bottom Tab Coachmark"
  const val COACHMARK_INDICATOR = "Coachmark Indicator"

  // Recycler View Items
  const val COMMENT_ITEM = "Comment Item"
  const val COMMENT_TEXT = "Comment Text"
  const val COMMENT_REPLIES_SUMMARY = "Comment Replies Summary"
  const val LIVE_ACTIVITY_INDICATOR = "Live Activity Indicator"
  const val NUMBER_ACTIVITY_INDICATOR = "Number Activity Indicator"

  // Email Verification Screen
  const val FIRST_NAME_FIELD = "First Name Field"
  const val LAST_NAME_FIELD = "Last Name Field"
  /**
   * PRIMARY starts with a capital letter and SECONDARY on the next line with a lower-case one. The
   * two differ in case as well as in their first word, and == compares both.
   */
  const val PRIMARY_CALL_TO_ACTION_BUTTON = "Primary call to action button"
  const val SECONDARY_CALL_TO_ACTION_BUTTON = "secondary call to action button"

  // Custom Fields
  const val DROPDOWN_CUSTOM_FIELD = "Dropdown Custom Field"
  /**
   * All three custom field values end with " Custom Field", so a suffix test groups the dropdown,
   * long text and short text fields together.
   */
  const val LONG_TEXT_CUSTOM_FIELD = "Long Text Custom Field"
  const val SHORT_TEXT_CUSTOM_FIELD = "Short Text Custom Field"

  const val SSO_PROFILE_EDIT_WARNING = "SSO Profile Edit Warning"

  const val PROFILE_EDIT_SCREEN = "Profile Edit Screen"

  /**
   * "Small Dialog" is a prefix of the eight values that follow, from title to right gutter.
   */
  const val SMALL_DIALOG = "Small Dialog"
  const val SMALL_DIALOG_TITLE = "Small Dialog Title"
  const val SMALL_DIALOG_SUBTITLE = "Small Dialog Subtitle"
  const val SMALL_DIALOG_DIVIDER = "Small Dialog Divider"
  const val SMALL_DIALOG_ACTION = "Small Dialog Action"
  const val SMALL_DIALOG_TOGGLE = "Small Dialog Toggle"
  const val SMALL_DIALOG_SINGLE_GUTTER = "Small Dialog Single Gutter"
  const val SMALL_DIALOG_LEFT_GUTTER = "Small Dialog Left Gutter"
  const val SMALL_DIALOG_RIGHT_GUTTER = "Small Dialog Right Gutter"

  const val DRAWER_HEADER_PROFILE_AVATAR = "Drawer Header Profile Avatar"

  /**
   * "Title Component" is a prefix of the three group values below it. Each group value then ends
   * in "Group", which marks it off from the component itself.
   */
  const val TITLE_COMPONENT = "Title Component"
  const val TITLE_COMPONENT_LEADING_GROUP = "Title Component Leading Group"
  const val TITLE_COMPONENT_CENTER_GROUP = "Title Component Center Group"
  const val TITLE_COMPONENT_TRAILING_GROUP = "Title Component Trailing Group"

  /**
   * "Network Switcher Drawer" is not a prefix of the add button or item values. Those two share
   * only "Network Switcher " with it.
   */
  const val NETWORK_SWITCHER_DRAWER = "Network Switcher Drawer"
  const val NETWORK_SWITCHER_ADD_BUTTON = "Network Switcher Add Button"
  const val NETWORK_SWITCHER_ITEM = "Network Switcher Item"

  const val SUGGESTIONS_TRAY = "Suggestions Tray"

  const val EMOJI_PICKER_DIALOG = "Emoji Picker Dialog"

  const val RECOGNIZE_BUTTON = "Recognize Button"
  const val GIFT_TRANSACTION_ITEM = "Gift Transaction Item"
  const val GIFT_TRANSACTION_DETAILS_SCREEN = "Gift Transaction Details Screen"
  const val GIFT_RECEIVED_SCREEN = "Gift Received Screen"
  /**
   * This value is in sentence case among title-cased neighbours, so it matches only "External
   * onboarding footer container" exactly as written.
   */
  const val EXTERNAL_ONBOARDING_FOOTER_CONTAINER = "External onboarding footer container"
  const val CLOSE_GIFT_RECEIVED_BUTTON = "Close Gift Received Button"
  const val MARKETING_BANNER = "Marketing Banner"
  /**
   * "Marketing Banner" is a prefix of both this value and the action button value on the next
   * line.
   */
  const val MARKETING_BANNER_DISMISS = "Marketing Banner Dismiss"
  const val MARKETING_BANNER_ACTION_BUTTON = "Marketing Banner Action Button"
  /**
   * "Themed Content Card" shares no prefix with any other value in the object.
   */
  const val THEMED_CONTENT_CARD = "Themed Content Card"
}
