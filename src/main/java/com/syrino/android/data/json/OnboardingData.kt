/*
 * Parses the creator categories offered while a community is created; the whole object counts as
 * empty when that list is.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/**
 * Choices offered while creating a community (the creator categories to pick from).
 */
class OnboardingData : JsonData()
{
    @JvmField @SerializedName("creator_categories")   var creatorCategories: List<CategoryData> = emptyList()

    override fun isEmpty(): Boolean = creatorCategories.isEmpty()

    /**
     * One category the creator can pick; it counts as empty while it has no id, whatever its
     * title.
     */
    class CategoryData : JsonData()
    {
        @JvmField @SerializedName("id")        var id: String = ""
        @JvmField @SerializedName("title")     var title: String = ""
        @JvmField @SerializedName("custom")    var isCustom: Boolean = false

        override fun isEmpty(): Boolean = id.isEmpty()
    }
}
