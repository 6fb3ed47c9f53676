/*
 * Binds a LegacyAvatarBarModel to a horizontal RecyclerView through one adapter that reads the
 * model live through the component. Because of this, refreshing needs only notifyDataSetChanged,
 * and the model's item list can be replaced in place. Layout setup attaches the adapter, and each
 * populate rebinds every row. Rows past the model's items become the more item. Real rows hand
 * their item to PresenceItemClickListener, once for the button and once for the whole row.
 */
package com.syrino.android.features.content.shared

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.composer.listeners.PresenceItemClickListener
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.data.json.MemberData
import com.syrino.android.databinding.ComponentPresenceBarItemBinding
import com.syrino.android.databinding.ComponentPresenceBarLegacyBinding
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.setMargins
import com.syrino.android.extensions.visible
import com.syrino.android.models.utils.images.ImgUtil
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * Horizontal row of member avatars (the "people here" bar of about pages). Taps on an item go to
 * itemClickListener, taps on an item's button to itemButtonClickListener, and a tap on the trailing
 * more item to the more listener.
 */
class LegacyPresenceBarComponent(
    model: LegacyAvatarBarModel
) : BaseComponent<LegacyPresenceBarComponent, LegacyAvatarBarModel>(model)
{
    @JvmField var itemClickListener: @JvmSuppressWildcards MNBiConsumer<LegacyPresenceBarComponent, LegacyAvatarBarModel.Item>? = null
    @JvmField var itemButtonClickListener: @JvmSuppressWildcards MNBiConsumer<LegacyPresenceBarComponent, LegacyAvatarBarModel.Item>? = null
    /**
     * The more row reads this field at click time, so a listener set after binding still gets
     * taps. While it is null, a tap on the more row does nothing.
     */
    private var moreClickListener: MNConsumer<View>? = null
    private var style: Int = 0
    private val adapter = PresenceBarAdapter(this)

    override fun getLayoutResource(): Int = R.layout.component_presence_bar_legacy

    fun setStyle(style: Int): LegacyPresenceBarComponent = apply { this.style = style }

    fun setMoreClickListener(listener: MNConsumer<View>): LegacyPresenceBarComponent = apply { moreClickListener = listener }

    /** Item taps hand the item's member to the listener; items built from anything else are ignored. */
    fun setItemClickListener(listener: MNConsumer<MemberData>): LegacyPresenceBarComponent = apply {
        // This overwrites any itemClickListener, including one assigned directly through the
        // field. The component argument is dropped.
        itemClickListener = MNBiConsumer { _, item -> (item.dataTag as? MemberData)?.let { listener.accept(it) } }
    }

    override fun onInitializeLayout(view: View)
    {
        // The adapter is attached once when the layout is created; later populates only notify it.
        ComponentPresenceBarLegacyBinding.bind(view).presenceListView.adapter = adapter
    }

    override fun onPopulateView()
    {
        // The model's list is changed in place with no record of what moved, so every row is
        // rebound.
        adapter.notifyDataSetChanged()
    }

    override fun onRenderLayout() {}

    class PresenceBarAdapter(@JvmField val component: LegacyPresenceBarComponent) :
        RecyclerView.Adapter<PresenceBarAdapter.ViewHolder>()
    {
        class ViewHolder(val binding: ComponentPresenceBarItemBinding) : RecyclerView.ViewHolder(binding.root)

        private val model: LegacyAvatarBarModel get() = component.model

        /**
         * For example, 3 members with the more icon shown and set give 4 rows, and index 3 is the
         * more item.
         */
        override fun getItemCount(): Int = model.items.size + if (model.hasMoreItem) 1 else 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(ComponentPresenceBarItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: ViewHolder, position: Int)
        {
            val b = holder.binding
            // Only the first row can get a start margin. Every row resets its margin because
            // recycled views may still carry the margin from position 0.
            val startMargin = if (position == 0 && model.firstItemMarginRes != 0)
                b.root.resources.getDimensionPixelSize(model.firstItemMarginRes) else 0
            b.root.setMargins(startMargin, 0, 0, 0)
            // Spinner, indicator and button layout are hidden on every bind, so a recycled row
            // never keeps them visible.
            b.spinner.gone()
            b.indicator.gone()
            b.buttonLayout.gone()

            // Any position at or past the item count is the more row; with 3 items, position 3 is
            // the more row.
            if (position >= model.items.size)
            {
                // The trailing more item shows only its icon.
                b.avatar.gone()
                b.title.gone()
                b.icon.visible()
                b.icon.setImageResource(model.moreIconRes)
                b.root.setOnClickListener { view -> component.moreClickListener?.accept(view) }
                return
            }

            val item = model.items[position]
            // A recycled view may have been the more row, so the icon is hidden and the avatar and
            // title are shown again.
            b.icon.gone()
            b.avatar.visible()
            // The image is requested at the avatar's pixel size for both width and height and
            // cropped to fit.
            val size = b.root.resources.getDimensionPixelSize(R.dimen.avatar_activity_indicator_width)
            b.avatar.load(ImgUtil.generateImagePath(item.imageUrl, size, size, ImageScale.CROP))
            b.title.visible()
            b.title.text = item.title
            // The last argument tells the two listener instances apart: 0 for a tap on the button
            // text, 1 for a tap on the whole row.
            b.buttonText.setOnClickListener(PresenceItemClickListener(this, item, 0))
            b.root.setOnClickListener(PresenceItemClickListener(this, item, 1))
        }
    }
}
