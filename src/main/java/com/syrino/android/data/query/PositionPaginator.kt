package com.syrino.android.data.query

/**
 * Pages that start after the position of the last item loaded ("position" and "per_page").
 */
class PositionPaginator(perPage: Int) : Paginator(perPage)
{
    /** Position of the last item loaded, or -1 before the first page. */
    var position: Long = START_POSITION
        private set

    override val isFirstPage: Boolean
        get() = position == START_POSITION

    /** The next page starts after [lastPosition]. */
    fun next(lastPosition: Long)
    {
        position = lastPosition
    }

    override fun reset()
    {
        position = START_POSITION
    }

    override fun buildQueryMap(): Map<String, String> =
        if (isFirstPage) mapOf("per_page" to perPage.toString())
        else mapOf("position" to position.toString(), "per_page" to perPage.toString())

    companion object
    {
        private const val START_POSITION = -1L

        @JvmStatic
        fun createDefault(): PositionPaginator = PositionPaginator(DEFAULT_PAGE_SIZE)
    }
}
