/*
 * Feeds the dropdown's entries to its ListPopupWindow and draws each row through
 * DropdownComponent.getItemView instead of inflating the given layout. convertView is ignored, so
 * rows are built fresh each time.
 */
package com.syrino.android.ui.components

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter

import com.syrino.android.R

internal class DropdownItemAdapter<T>(
    val component: DropdownComponent<T>,
    context: Context,
    items: MutableList<T>,
) : ArrayAdapter<T>(context, R.layout.component_dropdown_header, items)
{
    override fun getView(position: Int, convertView: View?, parent: ViewGroup) : View
    {
        // Passing false gives popup rows horizontal padding on both sides.
        return component.getItemView(position, parent, false)
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup) : View
    {
        return component.getItemView(position, parent, false)
    }
}
