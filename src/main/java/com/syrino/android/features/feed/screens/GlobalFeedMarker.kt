/*
 * Declares an empty marker type that GlobalFeedFragment implements.
 */
package com.syrino.android.features.feed.screens

interface GlobalFeedMarker
