/*
 * References a user by account id, with an optional display name; asAccountId builds a reference
 * with only the id set.
 */
package com.syrino.android.data.json.jira

import com.google.gson.annotations.SerializedName

/**
 * A Jira user, referenced by account id.
 */
class JiraUserData
{
    @SerializedName("accountId")     var accountId: String? = null
    @SerializedName("displayName")   var displayName: String? = null

    companion object
    {
        @JvmStatic
        fun asAccountId(accountId: String): JiraUserData = JiraUserData().also { it.accountId = accountId }
    }
}
