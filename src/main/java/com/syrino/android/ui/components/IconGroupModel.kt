package com.syrino.android.ui.components

import android.view.Gravity
import androidx.annotation.DrawableRes
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * The icons of an IconGroupComponent (drawable resource ids, in order) and how the row is aligned
 * (a Gravity value).
 */
class IconGroupModel : BaseComponentModel<IconGroupModel>()
{
    val iconsResIds: ArrayList<Int> = ArrayList()

    var iconGravity: Int = Gravity.START

    val iconCount: Int
        get() = iconsResIds.size

    fun hasIcons(): Boolean = iconsResIds.isNotEmpty()

    fun addIconResId(@DrawableRes resId: Int): IconGroupModel
    {
        iconsResIds.add(resId)
        return this
    }

    fun setIconGravity(gravity: Int): IconGroupModel
    {
        this.iconGravity = gravity
        return this
    }
}
