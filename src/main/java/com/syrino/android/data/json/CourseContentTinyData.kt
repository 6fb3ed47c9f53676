/*
 * Holds one entry of a course outline (an overview, section, lesson or quiz, as decided by its
 * prompt type string) parsed from JSON by Gson. Child entries sit in nestedLessons, so a course
 * forms a tree. Two local flags, expansion and visibility, let a branch be collapsed, and only
 * toggleExpansion can change them.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.constants.PostPromptType

class CourseContentTinyData : JsonData()
{
    @SerializedName("id")               var id = -1L
    @SerializedName("position")         var position = -1L
    @SerializedName("parent_id")        var parentId = -1L
    @SerializedName("prompt_type")      var promptType = "course_lesson"
    @SerializedName("title")            var title = ""
    @SerializedName("simple_text")      var simpleText = ""
    @SerializedName("main_image_url")   var mainImageUrl = ""
    @SerializedName("is_video")         var isVideo = false
    @SerializedName("preview_enabled")  var previewEnabled = false

    //RECURSIVE FIELDS
    var nestedLessons : MutableList<CourseContentTinyData> = mutableListOf()
    //OTHER DATA
    var isExpanded = true
        private set
    var isVisible = true
        private set

    // An item without an id (-1) has no content
    override fun isEmpty() = id == -1L
    fun hasChildren() = nestedLessons.isNotEmpty()
    fun isOverview() = PostPromptType.isOverview(this.promptType)
    fun isSection() = PostPromptType.isSection(this.promptType)
    fun isLesson() = PostPromptType.isLesson(this.promptType)
    fun isQuiz() = PostPromptType.isQuiz(this.promptType)
    fun getChildrenCount() = nestedLessons.size

    /**
     * Flips this item's expansion and copies the new state into the visibility of its direct
     * children only. Deeper descendants keep their own flags, so collapsing a section hides its
     * lessons while their nested entries stay visible.
     */
    fun toggleExpansion()
    {
        isExpanded = !isExpanded

        nestedLessons.forEach { item ->
            item.isVisible = isExpanded
        }
    }
}
