/*
 * Holds a bug report that Gson writes under the wire names given. The first group holds the
 * issue's own fields, with nested object and user references. The app_ and device_ fields describe
 * the app and device that sent the report.
 */
package com.syrino.android.data.json.jira

import com.google.gson.annotations.SerializedName

/**
 * The fields of a bug filed from the app's debug bug reporter.
 */
class JiraBugData
{
    @SerializedName("summary")          var summary: String = ""
    @SerializedName("description")      var description: String = ""
    @SerializedName("project")          var project: JiraObjectData? = null
    @SerializedName("issuetype")        var issueType: JiraObjectData? = null
    @SerializedName("reporter")         var reporter: JiraUserData? = null
    // Starts as an empty mutable list, so callers can add components straight away.
    @SerializedName("components")       var components: MutableList<JiraObjectData> = ArrayList()

    // These context fields are nullable, and by default Gson leaves null fields out of the JSON it
    // writes.
    @SerializedName("app_version")      var appVersion: String? = null
    @SerializedName("app_build")        var appBuild: String? = null
    @SerializedName("app_locale")       var appLocale: String? = null
    @SerializedName("app_screen")       var appScreen: String? = null
    @SerializedName("app_network")      var appNetwork: String? = null
    @SerializedName("app_user")         var appUser: String? = null
    @SerializedName("app_name")         var appName: String? = null
    @SerializedName("app_identifier")   var appIdentifier: String? = null
    @SerializedName("device_os")        var deviceOs: String? = null
    @SerializedName("device_name")      var deviceName: String? = null
    @SerializedName("device_locale")    var deviceLocale: String? = null
}
