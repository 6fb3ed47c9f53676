package com.syrino.android.app.navigation

/**
 * Marks a screen shown while no network is entered yet (onboarding); it leaves the current space as
 * it is.
 */
interface EmptyNetworkContext
