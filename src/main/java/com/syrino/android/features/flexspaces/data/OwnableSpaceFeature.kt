/*
 * Lists the features a space can enable, each tied to its JSON wire name and to a localized
 * display label. Gson reads and writes each constant through its @SerializedName annotation, while
 * serializedName repeats the same text for code that needs the string directly. The companion
 * turns a possibly null feature into a label and reports whether a value is a real constant.
 */
package com.syrino.android.features.flexspaces.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString

enum class OwnableSpaceFeature(val serializedName: String) {
    @SerializedName("chat")
    CHAT("chat"),

    @SerializedName("course_content")
    COURSE_CONTENT("course_content"),

    @SerializedName("discovery")
    DISCOVERY("discovery"),

    @SerializedName("events")
    EVENTS("events"),

    @SerializedName("feed")
    FEED("feed"),

    /**
     * Singular constant name, plural wire name: both the annotation and the argument use
     * "leaderboards".
     */
    @SerializedName("leaderboards")
    LEADERBOARD("leaderboards"),

    @SerializedName("member_list")
    MEMBER_LIST("member_list"),

    @SerializedName("space_page")
    SPACE_PAGE("space_page"),

    @SerializedName("event_page")
    EVENT_PAGE("event_page"),

    @SerializedName("hashtab")
    HASHTAB("hashtab"),
    /**
     * Semicolon ends the entry list so the companion object can follow.
     */
    ;

    companion object {
        /**
         * Exhaustive when over the nullable enum, so a new constant without a branch fails to
         * compile, and null yields MNString.EMPTY rather than a resource string.
         */
        fun getDefaultName(ownableSpaceFeature: OwnableSpaceFeature?): MNString = when (ownableSpaceFeature) {
            CHAT -> MNString.fromStringRes(R.string.ownable_space_feature_chat)
            COURSE_CONTENT -> MNString.fromStringRes(R.string.ownable_space_feature_course_content)
            DISCOVERY -> MNString.fromStringRes(R.string.ownable_space_feature_discovery)
            EVENTS -> MNString.fromStringRes(R.string.ownable_space_feature_events)
            FEED -> MNString.fromStringRes(R.string.ownable_space_feature_feed)
            LEADERBOARD -> MNString.fromStringRes(R.string.ownable_space_feature_leaderboards)
            MEMBER_LIST -> MNString.fromStringRes(R.string.ownable_space_feature_member_list)
            HASHTAB -> MNString.fromStringRes(R.string.ownable_space_feature_hashtab)
            EVENT_PAGE -> MNString.fromStringRes(R.string.ownable_space_feature_event_page)
            SPACE_PAGE -> MNString.fromStringRes(R.string.ownable_space_feature_space_page)
            null -> MNString.EMPTY
        }

        /**
         * True for every non-null constant, since each entry matches itself, and false only for
         * null, which is what Gson gives for an unknown enum string.
         */
        fun isValidFeature(ownableSpaceFeature: OwnableSpaceFeature?) = OwnableSpaceFeature
            .entries
            .any { ownableSpaceFeature == it }
    }
}
