/*
 * Sets the bottom gap under each data row of the collection list: spacing_l when a gallery is
 * directly followed by a space, and spacing_es otherwise. It converts the view's adapter position
 * to a data index through the adapter, then looks up that item and the next one in the pageable
 * source.
 */
package com.syrino.android.features.flexspaces.decorations

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.R
import com.syrino.android.data.contracts.IndexablePageableModel
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.ui.components.recycler.ComponentAdapter

class SolmeBexCollectionDecoration(
  val adapter: ComponentAdapter<SearchResultData>,
  val source: IndexablePageableModel<SearchResultData>
) : RecyclerView.ItemDecoration() {

  override fun getItemOffsets(
    outRect: Rect,
    view: View,
    parent: RecyclerView,
    state: RecyclerView.State
  ) {
    val position = parent.getChildAdapterPosition(view)

    // Rows that are not data items return early, so they keep the zero offset that RecyclerView
    // resets outRect to before each call.
    if (!adapter.isDataItem(position)) return

    val index = adapter.getDataIndex(position)
    val spaceData = source.getItem(index)
    // The last loaded item has no successor, so it always gets the smaller spacing_es gap.
    val nextSpaceData = when {
      index + 1 < source.count -> source.getItem(index + 1)
      else -> null
    }

    outRect.bottom = when {
      spaceData.isGallery() && nextSpaceData != null && nextSpaceData.isSolmeBex()
      -> view.resolveDimen(R.dimen.spacing_l)
      else -> view.resolveDimen(R.dimen.spacing_es)
    }
  }
}
