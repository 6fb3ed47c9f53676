/*
 * Lists the kinds of object and target that analytics events report, such as the objectType and
 * targetType of the event models. Each constant carries the string sent for it. Most strings are
 * the lowercase constant name, but some differ, so search by the string value as well as the name
 * when matching logged data.
 */
package com.syrino.android.app.analytics

enum class ObjectType(val type: String) {
    MEMBER_FUNNEL("member_funnel"),

    /**
     * These values are slash-separated paths, not single words.
     */
    FINANCE_PAYMENTS_BUNDLE("finance/payments/bundle"),
    FINANCE_PAYMENTS_PLAN("finance/payments/plan"),

    POPUP("popup"),
    BUTTON("button"),
    INVOICE_LINK("invoice_link"),
    MODAL("modal"),

    NETWORK("network"),
    VIDEO_PLAYER("video_player"),

    ASSET("asset"),
    SPACE("space"),
    USER("user"),

    SEGMENT("segment"),
    SHARE("share"),
    POST("post"),

    GLOBAL_FEED("global_feed"),
    GLOBAL_EVENTS("global_events"),
    GLOBAL_MEMBERS("global_members"),
    GLOBAL_DISCOVERY("global_discovery"),

    /**
     * Its string is "spaces_collection", which does not match the constant name.
     */
    FLEX_SPACE_COLLECTION("spaces_collection"),
    SPACE_WITHOUT_INDICATOR("space_without_indicator"),
    SPACE_WITH_INDICATOR("space_with_indicator"),
    COLLECTION_SEE_MORE("collection_see_more"),
    COLLECTION_CREATE_SPACE("collection_create_space"),
    COLLECTION_EXPLORE("collection_explore"),
    LINK_ITEM("link_item"),
    QUICK_CREATE_SPACE("quick_create_space"),
    QUICK_CREATE_COLLECTION("quick_create_collection"),

    NETWORK_DETAILS("network_details"),
    NETWORK_SETTINGS("network_settings"),
    PERSONAL_SETTINGS("personal_settings"),

    GO_LIVE("go_live"),

    PUSH_NOTIFICATION("push_notification"),
    STREAK_CALENDAR("streak_calendar"),

    EMBED("embed"),
    POST_TYPE("post_type"),

    ALERT("alert"),

    MARKETING_BANNER("marketing_banner"),

    PAGE("page"),

    GIFT_DEFINITION("gift_definition"),
    FEED_PROMPT("feed_prompt")
}
