package com.syrino.android.data.query

/**
 * A paginator for a list that never loads anything.
 */
class EmptyPaginator : Paginator(0)
{
    override val isFirstPage: Boolean
        get() = true

    override fun reset() { }

    override fun buildQueryMap(): Map<String, String> = emptyMap()
}
