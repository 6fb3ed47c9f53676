/*
 * Carries a More Menu action and an optional request id, set only through create since both
 * setters are private.
 */
package com.syrino.android.models.utils

import com.syrino.android.data.constants.MoreMenuAction

/**
 * Return result object for events initiated by the More Menu.
 */
class MoreMenuResult
{
    var menuAction = MoreMenuAction.NOTHING
        private set
    var requestId = ""
        private set

    companion object
    {
        // JvmOverloads gives Java callers a one-argument create with an empty request id.
        @JvmStatic
        @JvmOverloads
        fun create(action: MoreMenuAction, fragmentRequestId: String = ""): MoreMenuResult
        {
            return MoreMenuResult().also {
                it.menuAction = action
                it.requestId = fragmentRequestId
            }
        }
    }
}
