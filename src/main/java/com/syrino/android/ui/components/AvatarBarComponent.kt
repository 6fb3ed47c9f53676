/*
 * Shows an avatar bar as a horizontal RecyclerView backed by AvatarBarAdapter, configured from
 * AvatarBarModel. Layout setup wires the adapter, the background color, the arrow buttons and a
 * scroll listener that shows or hides the arrows. Populating only tells the adapter that its whole
 * data set changed. Spinner changes take the same path.
 */
package com.syrino.android.ui.components

import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.bindings.AvatarBarAdapter
import com.syrino.android.R
import com.syrino.android.databinding.ComponentAvatarBarBinding
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.setBackgroundColorRes
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.listeners.HorizontalRecyclerViewNestedScrollListener

class AvatarBarComponent(model: AvatarBarModel) : BaseComponent<AvatarBarComponent, AvatarBarModel>(model)
{
    /**
     * Bound from rootView on first use and reused after that.
     */
    private val b: ComponentAvatarBarBinding by lazy { ComponentAvatarBarBinding.bind(rootView) }

    override fun onShowSpinner(showSpinner: Boolean) = onPopulateView()

    override fun getLayoutResource(): Int = R.layout.component_avatar_bar

    override fun onInitializeLayout(view: View)
    {
        val layoutManager = LinearLayoutManager(
            view.context,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        val avatarBarAdapter = AvatarBarAdapter(this)
        val defaultItemAnimator = DefaultItemAnimator()

        b.root.setBackgroundColorRes(model.backgroundColorRes)
        b.recycler.run {
            adapter = avatarBarAdapter
            this.layoutManager = layoutManager
            itemAnimator = defaultItemAnimator
            isNestedScrollingEnabled = true
        }

        val scrollListener = object : RecyclerView.OnScrollListener()
        {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int)
            {
                super.onScrolled(recyclerView, dx, dy)

                if(model.showSideScrollArrows)
                {
                    // The left arrow shows once the first visible index is past 0. The right arrow
                    // shows while the last visible index is below itemCount - 1: with 10 items and
                    // the last visible at 7, 7 < 9 keeps it shown.
                    b.leftArrow.visible(layoutManager.findFirstVisibleItemPosition() > 0)
                    b.rightArrow.visible(layoutManager.findLastVisibleItemPosition() < avatarBarAdapter.itemCount - 1)
                }
                else
                {
                    b.leftArrow.gone()
                    b.rightArrow.gone()
                }
            }
        }
        // Each arrow tap scrolls the list by a fixed 500 pixels in that direction.
        b.leftArrow.setOnClickListener { b.recycler.scrollBy(-500, 0) }
        b.rightArrow.setOnClickListener { b.recycler.scrollBy(500, 0) }
        b.recycler.addOnScrollListener(scrollListener)

        b.recycler.addOnItemTouchListener(HorizontalRecyclerViewNestedScrollListener(model.onTouchChangedListener))
    }

    override fun onPopulateView()
    {
        // The !! needs onInitializeLayout to have set the adapter first; if no adapter is set yet,
        // this throws.
        b.recycler.adapter!!.notifyDataSetChanged()
    }

    override fun onRenderLayout()
    {
    }

    companion object
}
