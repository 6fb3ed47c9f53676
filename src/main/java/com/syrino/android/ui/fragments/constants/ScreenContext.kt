package com.syrino.android.ui.fragments.constants

/**
 * Which activity a screen belongs in: the main one, the live broadcast one, or none in
 * particular (a popup, shown wherever it is opened).
 */
enum class ScreenContext
{
    NONE,
    MAIN,
    LIVE
}
