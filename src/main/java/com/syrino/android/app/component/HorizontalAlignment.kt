package com.syrino.android.app.component

import android.view.Gravity

/**
 * Where content sits across its row.
 */
enum class HorizontalAlignment(val gravity: Int) {
    LEFT(Gravity.START),
    CENTER(Gravity.CENTER_HORIZONTAL),
    RIGHT(Gravity.END);

    /**
     * The legacy integer of an icon's place beside a button's text: 0 before it, 1 alone (icon
     * only), 2 after it.
     */
    fun toLegacyHorizontalAlignment(): Int = ordinal
}
