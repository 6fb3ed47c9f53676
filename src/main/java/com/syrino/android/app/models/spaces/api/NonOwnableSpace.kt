/*
 * Declares a marker subtype of Space, with an EMPTY placeholder that forwards everything to
 * Space.EMPTY.
 */
package com.syrino.android.app.models.spaces.api

interface NonOwnableSpace : Space
{
    object EMPTY : NonOwnableSpace, Space by Space.EMPTY
}
