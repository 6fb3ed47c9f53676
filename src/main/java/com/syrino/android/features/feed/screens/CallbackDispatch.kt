package com.syrino.android.features.feed.screens

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.features.about.screens.AboutSolmeBexFragment
import java.io.Serializable

/**
 * Result handlers of the about page's members fetch (getSpaceAllMembers): kind 25 takes the page
 * and hands its members to [callback]; kind 26 takes the error and hands it an empty list, so the
 * card shows no members rather than waiting.
 */
class CallbackDispatch(
    private val fragment: AboutSolmeBexFragment,
    private val callback: MNConsumer<*>,
    private val kind: Int
) : MNConsumer<Any?>, Serializable {
    @Suppress("UNCHECKED_CAST")
    override fun acceptThrows(value: Any?) {
        val consumer = callback as MNConsumer<List<MemberData>>
        when (kind) {
            25 -> consumer.accept((value as ListData<MemberData>).items)
            else -> consumer.accept(emptyList())
        }
    }
}
