/*
 * Holds the settings, click callbacks and data source that configure an avatar bar, and turns
 * data-source events into model state changes. showFullName and showSideScrollArrows exclude each
 * other: turning either one on turns the other off. Click signals go through MNCallback.safeInvoke
 * with a listener that may be null.
 */
package com.syrino.android.ui.components

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.constants.AvatarSize
import com.syrino.android.data.contracts.IndexablePageableModel
import com.syrino.android.data.models.generic.EmptyIndexablePageableModel
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class AvatarBarModel : BaseComponentModel<AvatarBarModel>()
{
    var showFullName = false
        set(value) {
            // Assigning the other property runs its setter, but with false that setter changes
            // nothing else, so the two setters never recurse into each other.
            if (value) {
                showSideScrollArrows = false
            }
            field = value
        }

    var showSideScrollArrows = false
        set(value) {
            if (value) {
                showFullName = false
            }
            field = value
        }
    var showSeeMore = false
    var showOnlyFirstName = false
    var onAvatarClickListener: MNBiConsumer<AvatarBarModel, Avatar>? = null
    var onSeeMoreClickListener: MNConsumer<AvatarBarModel>? = null
    var onTouchChangedListener: MNConsumer<Boolean>? = null
    @ColorRes
    var backgroundColorRes: Int = R.color.background
    @ColorRes
    var fullNameColorRes: Int = R.color.ui_80
    var avatarSize: AvatarSize = AvatarSize.SIZE_56
    @DimenRes
    var nameLabelWidthRes: Int = R.dimen.avatar_bar_name_width
    var nameMaxLines: Int = 1
    @DimenRes
    var containerHorizontalPaddingRes: Int = R.dimen.avatar_bar_item_side_spacing
    @DimenRes
    var itemSpacingRes: Int = R.dimen.avatar_bar_item_side_spacing
    var avatarIndicatorMode: Avatar.UpdateTrackingMode = Avatar.UpdateTrackingMode.PRESENCE_ONLY
    /**
     * Starts as an EmptyIndexablePageableModel rather than null, so the property is never null.
     */
    var dataSource: IndexablePageableModel<out Avatar> = EmptyIndexablePageableModel()

    fun signalAvatarClick(avatar: Avatar)
    {
        // The listener receives this model along with the clicked avatar, so one handler can tell
        // which bar sent the click.
        MNCallback.safeInvoke(onAvatarClickListener, this, avatar)
    }

    fun signalSeeMoreClick()
    {
        MNCallback.safeInvoke(onSeeMoreClickListener, this)
    }

    /** Redraws the bar after its data source changed. */
    fun notifyDataSourceChanged()
    {
        markDirty()
    }

    /** The data source's first load finished: the bar leaves its busy state and redraws. */
    fun notifyLoaded()
    {
        markIdle()
        markDirty()
    }

    /** The data source's first load failed: the bar leaves its busy state and shows what it has. */
    fun notifyLoadFailed()
    {
        // Runs the same steps as notifyLoaded; the two are separate entry points for success and
        // failure.
        markIdle()
        markDirty()
    }
}
