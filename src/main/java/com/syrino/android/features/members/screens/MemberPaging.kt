package com.syrino.android.features.members.screens

import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData

/**
 * The paging of a members list: the one-based page to request next and the members loaded so far.
 * members.MemberPageCallback kind 7 hands it each loaded page.
 */
class MemberPaging {
    private var page = 1
    val members = mutableListOf<MemberData>()
    var hasMore = true

    fun getPage(): Int = page

    /** Keeps the page's members and moves on to the next page. */
    fun addPage(data: ListData<MemberData>) {
        members.addAll(data.items)
        hasMore = data.hasMoreItems()
        page++
    }
}
