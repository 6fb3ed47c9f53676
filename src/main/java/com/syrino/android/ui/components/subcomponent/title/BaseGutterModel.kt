package com.syrino.android.ui.components.subcomponent.title

import android.content.Context
import androidx.annotation.DimenRes
import com.syrino.android.R
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.features.theme.data.ThemeData
import com.syrino.android.ui.components.subcomponent.BaseSubComponentModel

/**
 * Represents a model used by a gutter sub component to populate its view.
 * Recommended use case is for the concrete class to chain operations
 */
abstract class BaseGutterModel<T : BaseGutterModel<T>> : BaseSubComponentModel<T>() {

    //region Properties
    var showCoachmark = false
        private set

    @DimenRes
    var leftMarginRes = R.dimen.quarter_margin
        private set

    @DimenRes
    var rightMarginRes = R.dimen.quarter_margin
        private set
    //endregion

    //region Actions
    @Suppress("UNCHECKED_CAST")
    open fun alignColors(colorStyle: TitleColorStyle, theme: ThemeData, context: Context): T {
        // Base implementation
        return this as T
    }
    //endregion

    //region Operations
    @Suppress("UNCHECKED_CAST")
    fun setCoachmarkShown(show: Boolean): T {
        this.showCoachmark = show
        return this as T
    }

    fun setDefaultLeftMargin() = setLeftMarginRes(
        R.dimen.default_margin
    )

    fun setDefaultRightMargin() = setRightMarginRes(
        R.dimen.default_margin
    )

    @Suppress("UNCHECKED_CAST")
    fun setLeftMarginRes(
        @DimenRes dimenRes: Int
    ): T {
        leftMarginRes = dimenRes
        return this as T
    }

    @Suppress("UNCHECKED_CAST")
    fun setRightMarginRes(
        @DimenRes dimenRes: Int
    ): T {
        rightMarginRes = dimenRes
        return this as T
    }
    //endregion
}
