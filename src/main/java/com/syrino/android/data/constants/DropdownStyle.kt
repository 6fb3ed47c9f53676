package com.syrino.android.data.constants

/**
 * Look of a dropdown menu.
 */
enum class DropdownStyle {
    DEFAULT,
    LIVE_BROADCAST
}
