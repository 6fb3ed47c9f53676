package com.syrino.android.features.feed.screens

import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.app.events.Event
import com.syrino.android.features.content.shared.data.PostDetail

/**
 * More replies were fetched through a comment pager; [collapsedViewHolder] is the pager row that
 * asked for them (null when it is no longer shown).
 */
class PostContentPagerFetchedEvent(
    val postDetail: PostDetail,
    val collapsedViewHolder: RecyclerView.ViewHolder?
) : Event
