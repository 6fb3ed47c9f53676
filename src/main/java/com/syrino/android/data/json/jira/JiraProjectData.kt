/*
 * Adds a project category to the Jira object model, defaulting to an empty category.
 */
package com.syrino.android.data.json.jira

import com.google.gson.annotations.SerializedName

class JiraProjectData : JiraObjectData()
{
    @SerializedName("projectCategory")
    var projectCategory: JiraProjectCategory = JiraProjectCategory()
}
