package com.syrino.android.ui.utils

import android.view.View

/**
 * A screen whose content scrolls: it can jump to either end, bring a view into sight and report
 * whether it can scroll further in either direction.
 */
interface ScrollableUI
{
    fun scrollToTop()

    fun scrollToBottom()

    fun scrollToView(view: View)

    fun canScrollUp(): Boolean

    fun canScrollDown(): Boolean
}
