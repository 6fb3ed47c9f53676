/*
 * Holds the count and title for BadgeWithCountComponent, with setters that return the model for
 * chaining.
 */
package com.syrino.android.ui.components

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class BadgeWithCountModel : BaseComponentModel<BadgeWithCountModel>() {

    /**
     * -1 marks "no valid count". The model starts in this state, and setInvalidCount puts it back.
     */
    private var count: Int = -1
    @JvmName("getCount")
    fun getCount() = count

    private var title: MNString = MNString.EMPTY
    fun getTitle()= title

    fun setTitle(title: MNString): BadgeWithCountModel {
        this.title = title
        return this
    }

    fun setTitle(title: String): BadgeWithCountModel {
        this.title = MNString.fromString(title)
        return this
    }

    fun setCount(count: Int) : BadgeWithCountModel {
        this.count = count
        return this
    }

    fun setInvalidCount() : BadgeWithCountModel {
        this.count = -1
        return this
    }
}
