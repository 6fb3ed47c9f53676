/*
 * Renders the avatars of an AvatarBarComponent in a RecyclerView and reads all of its state from
 * component.model on every call. While the model is busy, the list collapses to a single loading
 * row. Otherwise it shows one row per data source item plus an optional trailing see-more row.
 * Binding fills the shared item layout, and it hands this adapter to NameLabelUpdater and
 * SeeMoreIconBinder so they read the same model.
 */
package app.ui.bindings

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.SeeMoreIconBinder
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.extensions.inflate
import com.syrino.android.extensions.setMarginsRes
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.ui.components.AvatarBarComponent
import com.syrino.android.ui.components.recycler.LoadingViewHolder

class AvatarBarAdapter(
    val component: AvatarBarComponent,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The view type ignores position, so the busy flag alone picks the loading row (0) or avatar
     * rows (1) for every position.
     */
    override fun getItemViewType(position: Int): Int {
        return if (!component.model.isBusy) 1 else 0
    }

    /**
     * Example: with showSeeMore on and 3 avatars the count is 4, and position 3 is the see-more
     * row. While busy the count is 1 whatever the data source holds.
     */
    override fun getItemCount(): Int {
        return when {
            component.model.isBusy -> 1
            else -> (if (component.model.showSeeMore) 1 else 0) + component.model.dataSource.count
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> LoadingViewHolder(parent.context)
            else -> AvatarBarItemViewHolder(parent.inflate(2131558465))
        }
    }

    /**
     * Only avatar rows are filled here; a LoadingViewHolder is left as it was created.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AvatarBarItemViewHolder) {
            val isLastItem = position == itemCount - 1
            // The see-more row is always the final position, so a blank Avatar stands in for it
            // instead of reading past the end of the data source.
            val shouldShowSeeMore = isLastItem && component.model.showSeeMore

            val avatar = if (shouldShowSeeMore) {
                Avatar()
            } else {
                (component.model.dataSource.getItem(position) as Avatar).also {
                    it.updateTrackingMode = component.model.avatarIndicatorMode
                }
            }

            holder.binding.apply {
                this.avatar.apply {
                    setSize(component.model.avatarSize)
                    model = avatar
                    styleModel.presenceIndicatorBorderColor = MNColor.fromColorRes(component.model.backgroundColorRes)
                    // The click listener gets the see-more flag, so the same listener type serves
                    // both real avatars and the placeholder.
                    setOnClickListener(AvatarClickListener(shouldShowSeeMore, this@AvatarBarAdapter, avatar))
                    refresh()
                }

                seeMoreIcon.toggleVisibilityWithAction(
                    shouldShowSeeMore,
                    SeeMoreIconBinder(this@AvatarBarAdapter, 5)
                )

                firstNameTextview.toggleVisibilityWithAction(
                    component.model.showFullName,
                    NameLabelUpdater(this@AvatarBarAdapter, avatar, 0)
                )

                lastNameTextview.toggleVisibilityWithAction(
                    component.model.showFullName && !component.model.showOnlyFirstName,
                    NameLabelUpdater(this@AvatarBarAdapter, avatar, 1)
                )

                // Outer edges get the container padding: position 0 on the first margin argument
                // and the last row on the right. Inner edges use the item spacing and a fixed
                // resource instead.
                root.setMarginsRes(
                    when (position == 0) {
                        true -> component.model.containerHorizontalPaddingRes
                        else -> component.model.itemSpacingRes
                    },
                    right = when (isLastItem) {
                        true -> component.model.containerHorizontalPaddingRes
                        else -> 2131166200
                    }
                )
            }
        }
    }

}
