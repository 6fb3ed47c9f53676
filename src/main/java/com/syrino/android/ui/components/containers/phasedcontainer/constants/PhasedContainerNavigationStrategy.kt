package com.syrino.android.ui.components.containers.phasedcontainer.constants

/**
 * What moving past either end of a phased container does: FIXED stops there (an error),
 * INFINITE_LOOP wraps around to the other end.
 */
enum class PhasedContainerNavigationStrategy
{
    FIXED,
    INFINITE_LOOP
}
