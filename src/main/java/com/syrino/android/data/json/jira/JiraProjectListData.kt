/*
 * Gson wrapper that reads the JSON "values" array into the list of Jira projects.
 */
package com.syrino.android.data.json.jira

import com.google.gson.annotations.SerializedName

class JiraProjectListData
{
    @SerializedName("values")
    var projects: List<JiraProjectData> = listOf()
}
