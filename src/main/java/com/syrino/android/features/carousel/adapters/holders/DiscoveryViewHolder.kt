/*
 * Holds the views of one discovery row with two horizontal lists, members and cards, each with a
 * label, a see-more text and its own adapter. All lookups and list setup happen once, in the
 * constructor, and the @JvmField properties expose the results as plain fields for whoever binds
 * the row. The space passed in goes only to the cards adapter, and the item decoration goes only
 * to the members list.
 */
package com.syrino.android.features.carousel.adapters.holders

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter
import com.syrino.android.features.carousel.adapters.DiscoveryMembersAdapter
import com.syrino.android.ui.listeners.HorizontalRecyclerViewNestedScrollListener
import com.syrino.android.ui.views.CustomTextView
import com.syrino.android.ui.views.SpinnerView
import com.syrino.android.ui.views.recycler.AnimatedRecyclerView
import com.syrino.android.ui.views.recycler.MNRecyclerView

/**
 * view must contain every id looked up below; onTouchChangedListener may be null and is handed to
 * the touch listeners of both lists.
 */
class DiscoveryViewHolder(
    view: View,
    spacesItemDecoration: RecyclerView.ItemDecoration,
    space: OwnableSpace,
    private val onTouchChangedListener: MNConsumer<Boolean>?
) : RecyclerView.ViewHolder(view)
{
    @JvmField val progressBar: SpinnerView

    @JvmField val membersLayout:          RelativeLayout
    @JvmField val membersTextLayout:      LinearLayout
    @JvmField val membersLabelTextView:   CustomTextView
    @JvmField val membersSeeMoreTextView: CustomTextView
    @JvmField val membersAdapter:         DiscoveryMembersAdapter
    @JvmField val membersRecyclerView:    AnimatedRecyclerView

    @JvmField val cardsLayout:            RelativeLayout
    @JvmField val cardsTextLayout:        LinearLayout
    @JvmField val cardsLabelTextView:     CustomTextView
    @JvmField val cardsSeeMoreTextView:   CustomTextView
    @JvmField val cardsAdapter:           DiscoveryCardAdapter
    @JvmField val cardsRecyclerView:      MNRecyclerView

    init
    {
        progressBar = view.findViewById(R.id.carousel_sync_spinner)

        membersLayout = view.findViewById(R.id.members_layout)
        membersTextLayout = view.findViewById(R.id.members_text_layout)
        membersLabelTextView = view.findViewById(R.id.members_label)
        membersSeeMoreTextView = view.findViewById(R.id.members_see_more)
        // Each holder creates its own members adapter, so rows never share list state.
        membersAdapter = DiscoveryMembersAdapter()
        membersRecyclerView = view.findViewById<AnimatedRecyclerView>(R.id.members_recycler_view).apply {
            // Added exactly once per holder because init runs once; adding it again on every bind
            // would stack the spacing.
            addItemDecoration(spacesItemDecoration)
            // false keeps items in left-to-right order rather than reversed.
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            isNestedScrollingEnabled = true
            adapter = membersAdapter
            // Reports touch changes on this horizontal list through onTouchChangedListener, which
            // may be null.
            addOnItemTouchListener(HorizontalRecyclerViewNestedScrollListener(onTouchChangedListener))
        }

        cardsLayout = view.findViewById(R.id.cards_layout)
        cardsTextLayout = view.findViewById(R.id.cards_text_layout)
        cardsLabelTextView = view.findViewById(R.id.cards_label)
        cardsSeeMoreTextView = view.findViewById(R.id.cards_see_more)
        // Unlike the members adapter, the cards adapter is built with the row's space.
        cardsAdapter = DiscoveryCardAdapter(space)
        // Set up like the members list, with the same layout and touch listener, but with no item
        // decoration.
        cardsRecyclerView = view.findViewById<MNRecyclerView>(R.id.cards_recycler_view).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            isNestedScrollingEnabled = true
            adapter = cardsAdapter
            addOnItemTouchListener(HorizontalRecyclerViewNestedScrollListener(onTouchChangedListener))
        }
    }
}
