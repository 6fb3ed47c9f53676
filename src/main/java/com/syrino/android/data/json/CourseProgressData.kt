package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/**
 * The current user's progress through a course: the lesson to go on with, the percentage done of
 * each lesson, which lessons are unlocked and when the time-locked ones open.
 */
class CourseProgressData : JsonData() {
    @SerializedName("current_post")
    var currentPostData: CurrentPostData = CurrentPostData()

    @SerializedName("lesson_progress")
    var lessonProgressMap: Map<Long, Int> = HashMap()

    @SerializedName("lesson_unlock_dates")
    var lessonUnlockDateMap: Map<Long, String> = HashMap()

    @SerializedName("unlocked_lesson_ids")
    var unlockedLessonIds: List<Long> = ArrayList()

    override fun isEmpty(): Boolean = currentPostData.isEmpty && lessonProgressMap.isEmpty()

    /** The lesson the user is on. */
    class CurrentPostData : java.io.Serializable {
        @SerializedName("id")
        var id: Long = DEFAULT_LONG

        @SerializedName("title")
        var title: String = ""

        @SerializedName("context_title")
        var contextTitle: String = ""

        @SerializedName("image_url")
        var imageUrl: String = ""

        @SerializedName("link")
        var link: String = ""

        @SerializedName("percentage")
        var percentage: Int = 0

        @SerializedName("is_video")
        var isVideo: Boolean = false

        val isEmpty: Boolean
            get() = id == DEFAULT_LONG
    }
}
