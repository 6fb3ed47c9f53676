package com.syrino.android.app.navigation.commands

/**
 * Marks a navigation command whose destination lives inside the current network.
 */
interface NetworkNavigationCommand
