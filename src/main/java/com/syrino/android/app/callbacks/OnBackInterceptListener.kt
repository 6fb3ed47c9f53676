package com.syrino.android.app.callbacks

/**
 * A screen that may take the system back press itself. Returning true means it was handled and
 * the activity does nothing more.
 */
fun interface OnBackInterceptListener {
    fun onBackPressed(): Boolean
}
