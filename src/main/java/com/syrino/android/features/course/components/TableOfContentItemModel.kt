/*
 * Holds the state that TableOfContentItemComponent renders for one table-of-contents row: type,
 * rounding, flags, title, optional icons, thumbnail and preview badge. The setStatusIcon helpers
 * store a fixed drawable, and signalExpandItemClickListener decides whether a tap on the expand
 * icon reaches the expand handler or the ordinary click.
 */
package com.syrino.android.features.course.components

import androidx.annotation.DrawableRes
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.course.constants.TableOfContentItemRoundedBorders
import com.syrino.android.features.course.constants.TableOfContentItemType
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class TableOfContentItemModel : BaseComponentModel<TableOfContentItemModel>()
{
    var type: TableOfContentItemType = TableOfContentItemType.OVERVIEW
    var roundedBorders: TableOfContentItemRoundedBorders = TableOfContentItemRoundedBorders.BOTH
    var showBottomFadeOut: Boolean = false
    var textMaxLines: Int = 2
    var title: MNString = MNString.EMPTY
    /**
     * Null hides the status icon wrapper in the component.
     */
    @DrawableRes
    var statusIcon: Int? = null
    var isCurrent: Boolean = false
    var isCompleted: Boolean = false
    /**
     * When true, the component uses the lock styling and ignores type, isCompleted and isCurrent.
     */
    var isLocked: Boolean = false
    var thumbnail: String? = null
    var previewButton: BadgeModel? = null
    @DrawableRes
    var expandIconRes: Int? = null
    var isExpandIconFaded: Boolean = false
    var expandItemClickListener: MNConsumer<TableOfContentItemModel>? = null

    fun clearStatusIcon() {
        statusIcon = null
    }

    fun setStatusIconComplete() {
        statusIcon = R.drawable.ic_check_green
    }

    fun setStatusIconLock() {
        statusIcon = R.drawable.ic_locked
    }

    fun setStatusIconLesson() {
        statusIcon = R.drawable.ic_reading
    }

    fun setStatusIconVideo() {
        statusIcon = R.drawable.ic_video
    }

    fun setStatusIconQuiz() {
        statusIcon = R.drawable.ic_quiz
    }

    /**
     * Calls the expand listener only when the model is enabled and both expandIconRes and the
     * listener are set; for example, a disabled item or one with no listener falls back to
     * signalClick.
     */
    fun signalExpandItemClickListener() {
        if (isEnabled && expandIconRes != null && expandItemClickListener != null) {
            expandItemClickListener?.let { MNCallback.safeInvoke(it, this) }
        } else {
            signalClick()
        }
    }

    companion object
}
