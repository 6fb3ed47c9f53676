/*
 * Two header styles for chat messages: with the timestamp beside the attribution, or the
 * attribution alone.
 */
package com.syrino.android.features.chat.fragments;

public enum MessageHeaderStyle {
    TIMESTAMP_AND_ATTRIBUTION,
    ATTRIBUTION
}
