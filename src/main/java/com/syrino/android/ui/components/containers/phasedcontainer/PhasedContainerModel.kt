/*
 * Keeps an ordered group of phase binders and an index to the current one, which
 * PhasedContainerComponent displays. Navigation methods move the index and then call markDirty. At
 * either end of the group, navigationStrategy decides between wrapping around (INFINITE_LOOP) and
 * staying put (FIXED). Readers check the index against the group size through hasCurrentPhase
 * before using it.
 */
package com.syrino.android.ui.components.containers.phasedcontainer

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.containers.phasedcontainer.constants.PhasedContainerErrorCodes
import com.syrino.android.ui.components.containers.phasedcontainer.constants.PhasedContainerNavigationStrategy
import com.syrino.android.ui.components.recycler.ComponentBinderGroup
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class PhasedContainerModel : BaseComponentModel<PhasedContainerModel>()
{
    //region Constants
    companion object {
        const val FIRST_VALUE_INDEX = 0
    }
    //endregion

    //region Public Variables
    var preSwitchHandler: MNConsumer<PhasedContainerModel>? = null
    var postSwitchHandler: MNConsumer<PhasedContainerModel>? = null
    var onErrorHandler: MNConsumer<Throwable>? = null

    var navigationStrategy: PhasedContainerNavigationStrategy = PhasedContainerNavigationStrategy.FIXED
    var keepInBackgroundIfBusy: Boolean = false
    //endregion

    //region Private Variables
    private val binderGroup = ComponentBinderGroup<PhasedComponentBinder<*>>()
    /**
     * Not adjusted by setPhases, clear or removePhase, so after the group shrinks it can point
     * past the end, and hasCurrentPhase then reports false.
     */
    private var currentPhaseIndex: Int = 0
    //endregion

    //region Public Methods
    fun addPhase(component: PhasedComponentBinder<*>)
    {
        binderGroup.register(component)
    }

    fun clear()
    {
        binderGroup.clear()
    }

    fun getCurrentPhase(): PhasedComponentBinder<*>?
    {
        return when
        {
            //region <-- EARLY RETURNS -->
            !hasCurrentPhase() -> {
                Throwable(PhasedContainerErrorCodes.NO_CURRENT_PHASE.errorMessage)
                null
            }
            //endregion
            else -> {
                // The cast lets callers treat the binder as producing a BaseComponent. The index
                // is already known to be in range on this branch.
                binderGroup[currentPhaseIndex] as PhasedComponentBinder<BaseComponent<*, *>>
            }
        }
    }

    fun goBack()
    {
        when
        {
            //region <-- STRATEGY -->
            currentPhaseIndex <= 0 -> {
                when(navigationStrategy)
                {
                    PhasedContainerNavigationStrategy.INFINITE_LOOP -> {
                        // Wraps to the last phase: with three phases the index goes from 0 to 2.
                        currentPhaseIndex = binderGroup.count - 1
                    }
                    PhasedContainerNavigationStrategy.FIXED -> {
                        Throwable(PhasedContainerErrorCodes.NO_PREVIOUS_PHASES.errorMessage)
                    }
                }
            }
            //endregion
            else -> {
                currentPhaseIndex--
            }
        }
        // Reached on every path, including FIXED at the first phase, where the index is left
        // unchanged.
        markDirty()
    }

    fun goForward()
    {
        when
        {
            //region <-- STRATEGY -->
            currentPhaseIndex >= binderGroup.count - 1 -> {
                when(navigationStrategy)
                {
                    PhasedContainerNavigationStrategy.INFINITE_LOOP -> {
                        currentPhaseIndex = FIRST_VALUE_INDEX
                    }
                    PhasedContainerNavigationStrategy.FIXED -> {
                        Throwable(PhasedContainerErrorCodes.NO_FORWARD_PHASES.errorMessage)
                        // Unlike goBack, FIXED at the last phase returns before markDirty, so
                        // nothing is flagged when the index cannot move.
                        return
                    }
                }
            }
            //endregion
            else -> {
                currentPhaseIndex++
            }
        }
        markDirty()
    }

    fun hasCurrentPhase(): Boolean
    {
        // True only when the index lies in 0..count-1: with three phases, an index of 3 or -1
        // gives false.
        return currentPhaseIndex in FIRST_VALUE_INDEX until binderGroup.count
    }

    fun removePhase(phaseIndex: Int)
    {
        when
        {
            //region <-- EARLY RETURNS -->
            phaseIndex !in FIRST_VALUE_INDEX until binderGroup.count -> {
                when
                {
                    phaseIndex == currentPhaseIndex -> {
                        Throwable(PhasedContainerErrorCodes.CAN_NOT_REMOVE_CURRENT_PHASE.errorMessage)
                    }
                    else -> {
                        Throwable(PhasedContainerErrorCodes.NO_PHASE_FOUND.errorMessage)
                    }
                }
                return
            }
            //endregion
            else -> {
                // No Action
            }
        }

        // Only in-range indexes reach this line, and no markDirty call follows, unlike in the
        // navigation methods.
        binderGroup.unregister(phaseIndex)
    }

    fun setPhases(phases: List<PhasedComponentBinder<*>>)
    {
        // Replaces the whole group in the given order. The current index is kept, so it may now
        // refer to a different binder or to none.
        binderGroup.clear()
        phases.forEach { component ->
            binderGroup.register(component)
        }
    }

    fun switchToPhase(phaseIndex: Int)
    {
        when
        {
            //region <-- EARLY RETURNS -->
            phaseIndex !in FIRST_VALUE_INDEX until binderGroup.count -> {
                Throwable(PhasedContainerErrorCodes.NO_PHASE_FOUND.errorMessage)
                return
            }
            //endregion
            else -> {
                // Any in-range index is accepted, including the current one, which still leads to
                // markDirty.
                currentPhaseIndex = phaseIndex
            }
        }
        markDirty()
    }
    //endregion
}
