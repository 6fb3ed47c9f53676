package com.syrino.android.ui.screens

import androidx.lifecycle.LifecycleOwner

/**
 * State kept for a screen on behalf of its [owner] (the fragment showing it); ErrorFragment holds
 * one lazily.
 */
class MBOwnerState(val owner: LifecycleOwner)
