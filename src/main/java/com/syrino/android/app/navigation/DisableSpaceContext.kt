package com.syrino.android.app.navigation

/**
 * Marks a fragment that shows no space: showing it leaves the current space context unchanged
 * (see MBFragment).
 */
interface DisableSpaceContext
