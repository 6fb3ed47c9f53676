package com.syrino.android.data.models.people

import androidx.compose.runtime.mutableStateListOf
import com.syrino.android.data.contracts.IndexablePageableModel
import com.syrino.android.data.contracts.PageLoadStrategy

/**
 * A paged list of the members (and list items) present in a space; pages load forward only.
 */
abstract class SpacePresence<T : Any> : IndexablePageableModel<T>
{
    val memberList: MutableList<T> = mutableStateListOf()

    override val count: Int
        get() = memberList.size

    override val previousPageLoadStrategy: PageLoadStrategy?
        get() = null

    override fun getItem(index: Int): T = memberList[index]

    override fun getItemPosition(item: T): Int = memberList.indexOf(item)

    override fun iterator(): Iterator<T> = memberList.iterator()

    override fun clear()
    {
        memberList.clear()
        nextPageLoadStrategy?.clear()
    }
}
