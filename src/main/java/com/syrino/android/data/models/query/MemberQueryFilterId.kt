package com.syrino.android.data.models.query

/**
 * Named member filters the server understands (sent as the filter value).
 */
enum class MemberQueryFilterId(val value: String) {
    HOSTS_MODERATORS("hosts_moderators"),
    INSTRUCTORS("instructors")
}
