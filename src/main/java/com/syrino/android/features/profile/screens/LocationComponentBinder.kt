/*
 * Turns location search results into tappable text rows for the recycler. canBind decides whether
 * an item gets a row at all, createComponent builds one blank, spaced row, and populateComponent
 * fills that row with one item's name, style, colour and tap handler.
 */
package com.syrino.android.features.profile.screens

import app.dispatch13.CallbackDispatcher
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.extensions.toMNString
import com.syrino.android.data.json.LocationData
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel

/**
 * One row of the location search results: the location's name; tapping it picks the location
 * (CallbackDispatcher case 24).
 */
class LocationComponentBinder(private val fragment: SearchLocationFragment) : ComponentBinder<LocationData, TextComponent> {
    /**
     * An item whose isNotEmpty is false gets no row from this binder.
     */
    override fun canBind(data: LocationData): Boolean = data.isNotEmpty()

    /**
     * The row starts blank with fixed margins and padding; populateComponent supplies everything
     * that depends on the item.
     */
    override fun createComponent(): TextComponent {
        val component = TextComponent(TextModel())
        component.withHorizontalMarginsRes(R.dimen.spacing_4x)
        component.withVerticalPaddingRes(R.dimen.spacing_4x)
        return component
    }

    override fun populateComponent(component: TextComponent, data: LocationData) {
        component.model.apply {
            text = data.location.toMNString()
            styleResourceId = R.style.TextStyle_Body_Small_Regular
            color = MNColor.textPrimaryColor
            // The handler holds both the fragment and this row's item, so a tap reports exactly
            // the location shown.
            setOnClickHandler(CallbackDispatcher(fragment, data, 24))
            // Called after every field is set, so the row refreshes with all of them at once.
            markDirty()
        }
    }
}
