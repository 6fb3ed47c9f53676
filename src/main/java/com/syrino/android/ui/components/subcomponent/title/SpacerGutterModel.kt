/*
 * Holds the spacer's width as a dimension resource, defaulting to size_8, set through a chainable
 * setter.
 */
package com.syrino.android.ui.components.subcomponent.title

import androidx.annotation.DimenRes

import com.syrino.android.R

class SpacerGutterModel : BaseGutterModel<SpacerGutterModel>()
{
    var widthRes : Int = R.dimen.size_8
        private set

    fun setWidthRes(@DimenRes sizeRes: Int) : SpacerGutterModel
    {
        this.widthRes = sizeRes
        return this
    }
}
