package scroll

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Follows which item a horizontal list shows: [initialPosition] is the first visible item when a
 * drag starts (-1 before any drag), [currentPosition] the first visible item once the list settles.
 */
class ScrollPositionListener : RecyclerView.OnScrollListener()
{
    var initialPosition: Int = RecyclerView.NO_POSITION
    var currentPosition: Int = RecyclerView.NO_POSITION

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int)
    {
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        when (newState)
        {
            RecyclerView.SCROLL_STATE_DRAGGING -> initialPosition = layoutManager.findFirstVisibleItemPosition()
            RecyclerView.SCROLL_STATE_IDLE -> currentPosition = layoutManager.findFirstVisibleItemPosition()
        }
    }
}
