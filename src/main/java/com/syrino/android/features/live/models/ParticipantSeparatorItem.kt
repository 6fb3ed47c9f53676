package com.syrino.android.features.live.models

/**
 * Divider row between the speakers section and the viewers section.
 */
class ParticipantSeparatorItem : ParticipantItem
