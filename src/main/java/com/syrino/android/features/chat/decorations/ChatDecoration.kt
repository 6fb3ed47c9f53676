/*
 * Sets the vertical spacing around each chat row in a RecyclerView. The first row gets top
 * padding, and rows that are not data items get base padding below. Each message gets a gap below
 * it chosen by comparing it with the next message in the conversation. Adapter positions are
 * mapped to conversation indexes through the adapter's getDataIndex.
 */
package com.syrino.android.features.chat.decorations

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.R
import com.syrino.android.data.constants.ChatMessageType
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.ui.components.recycler.ComponentAdapter

class ChatDecoration(
    private val adapter: ComponentAdapter<*>,
    private val conversation: Conversation
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        // The first row gets top padding and still goes on to receive a bottom gap below.
        if (position == 0) {
            outRect.top = view.resolveDimen(R.dimen.base_padding)
        }

        val adapterPosition = parent.getChildAdapterPosition(view)
        // These rows have no conversation index, so the message lookup is skipped for them.
        if (!adapter.isDataItem(adapterPosition)) {
            outRect.bottom = view.resolveDimen(R.dimen.base_padding)
            return
        }

        val dataIndex = adapter.getDataIndex(adapterPosition)
        val messageData = conversation.getItem(dataIndex).messageData
        // The last message has no successor, so it is given the null case.
        val nextMessageData = if (dataIndex + 1 < conversation.count) {
            conversation.getItem(dataIndex + 1).messageData
        }
        else null

        // Spacing below a message depends on whether the next message continues the same group
        val padding = when {
            // The branches are checked in order and the first match wins. If the next message is
            // from a different creator, thin separation applies even when both messages are text.
            nextMessageData == null -> R.dimen.padding_double
            nextMessageData.creatorId != messageData.creatorId ->
                R.dimen.group_separation_thin_padding
            // The same creator applies here, but the time gap is past the separator threshold, so
            // the messages are treated as separate groups.
            nextMessageData.exceedsSeparatorThreshold(messageData) ->
                R.dimen.group_separation_thin_padding
            // The same sender is within the threshold here, but any non-text message gets
            // intra-group spacing. Only two consecutive text messages fall through to the tightest
            // grouped padding.
            messageData.type != ChatMessageType.TEXT ||
                nextMessageData.type != ChatMessageType.TEXT ->
                R.dimen.intra_group_separation_padding
            else -> R.dimen.grouped_message_padding
        }

        outRect.bottom = view.resolveDimen(padding)
    }

}
