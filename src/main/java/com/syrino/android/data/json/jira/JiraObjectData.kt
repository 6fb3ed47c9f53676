package com.syrino.android.data.json.jira

import com.google.gson.annotations.SerializedName

/**
 * A Jira object reference (project, issue type, component, created issue): set by key, by name or
 * by id; unset fields are left out of the request.
 */
open class JiraObjectData
{
    @SerializedName("id")     var id: String? = null
    @SerializedName("key")    var key: String? = null
    @SerializedName("name")   var name: String? = null

    companion object
    {
        @JvmStatic
        fun asKey(key: String): JiraObjectData = JiraObjectData().also { it.key = key }

        @JvmStatic
        fun asName(name: String): JiraObjectData = JiraObjectData().also { it.name = name }
    }
}
