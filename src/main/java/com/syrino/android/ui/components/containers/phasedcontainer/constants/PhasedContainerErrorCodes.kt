package com.syrino.android.ui.components.containers.phasedcontainer.constants

/**
 * Why a phased container could not do what was asked; errorMessage goes into the Throwable handed
 * to the caller.
 */
enum class PhasedContainerErrorCodes(val errorMessage: String)
{
    NO_CURRENT_PHASE("There is no current phase"),
    NO_PREVIOUS_PHASES("There are no previous phases"),
    NO_FORWARD_PHASES("There are no further phases"),
    CAN_NOT_REMOVE_CURRENT_PHASE("The current phase can not be removed"),
    NO_PHASE_FOUND("No such phase was found")
}
