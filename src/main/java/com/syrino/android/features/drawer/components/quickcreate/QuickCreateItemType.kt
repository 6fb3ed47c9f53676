package com.syrino.android.features.drawer.components.quickcreate

/**
 * What a quick create entry of the drawer creates.
 */
enum class QuickCreateItemType {
    SolmeBex,
    Collection,
}
