/*
 * Extends OwnableSpaceData with the fields a full space payload carries: invite and notification
 * state, table-of-contents settings, collection placement, page data, a course overview id and
 * content silos. Gson fills each field by its @SerializedName, and every non-enum field has a
 * default that stands whenever its key is absent.
 */
package com.syrino.android.features.flexspaces.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.SiloData
import com.syrino.android.data.json.space.OwnableSpaceData
import com.syrino.android.features.course.constants.TableOfContentsDisplayType
import com.syrino.android.features.course.constants.TableOfContentsExpandBehavior

class SolmeBexData : OwnableSpaceData() {
    @JvmField
    @SerializedName("has_pending_invite")
    var hasPendingInvite: Boolean = false

    @JvmField
    @SerializedName("has_pending_invite_request")
    var hasPendingInviteRequest: Boolean = false

    @JvmField
    @SerializedName("receive_notifications")
    var receiveNotification: Boolean = false

    @SerializedName("table_of_contents_display_style")
    var tableOfContentsDisplayStyle: TableOfContentsDisplayType? = null

    @SerializedName("table_of_contents_initial_expand_behavior")
    var tableOfContentsExpandBehavior: TableOfContentsExpandBehavior? = null

    /**
     * A default of -1 survives when the payload gives no collection id, so check it before looking
     * up a collection.
     */
    @JvmField
    @SerializedName("spaces_collection_id")
    var collectionId: Long = -1

    @JvmField
    @SerializedName("position")
    var position: Int = -1

    /**
     * The page objects start as fresh instances, so reads need no null check when the key is
     * absent.
     */
    @SerializedName("space_page")
    var spacePage: SpacePageData = SpacePageData()

    @SerializedName("event_page")
    var eventPage: EventPageData = EventPageData()

    @SerializedName("overview_id")
    var overviewId: Long = -1

    @SerializedName("summary_description")
    var summaryDescription: String = ""

    /**
     * Defaults to true, unlike the invite and notification flags, so progress shows unless the
     * JSON turns it off.
     */
    @SerializedName("show_course_progress")
    var showCourseProgress: Boolean = true

    /**
     * Each silo gets its own SiloData instance, so two SolmeBexData objects never share silo
     * state.
     */
    @SerializedName("section_silo")
    var sectionSilo: SiloData = SiloData()

    @SerializedName("lesson_silo")
    var lessonSilo: SiloData = SiloData()

    @SerializedName("quiz_silo")
    var quizSilo: SiloData = SiloData()

    @SerializedName("course_content_silo")
    var courseContentSilo: SiloData = SiloData()
}
