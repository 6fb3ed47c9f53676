package com.syrino.android.app.navigation

/**
 * Marks a screen that belongs to the current network as a whole rather than to one of its spaces.
 */
interface CurrentNetworkContext
