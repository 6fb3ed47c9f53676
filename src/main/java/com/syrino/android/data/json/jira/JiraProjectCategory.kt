/*
 * Gson model of a Jira project category, whose fields stay empty strings when their JSON keys are
 * missing.
 */
package com.syrino.android.data.json.jira

import com.google.gson.annotations.SerializedName

class JiraProjectCategory
{
    @SerializedName("id")            var id: String = ""
    @SerializedName("name")          var name: String = ""
    @SerializedName("description")   var description: String = ""
}
