package com.syrino.android.features.flexspaces.api

import com.syrino.android.app.models.spaces.api.SolmeBex

/**
 * A space used as a green room (the backstage of a live event); it is left like any other space.
 */
interface GreenRoom : SolmeBex
