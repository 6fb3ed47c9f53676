package com.syrino.android.features.profile.constants

/**
 * The section of a profile to scroll to when it opens; DEFAULT stays at the top.
 */
enum class ProfileScrollTarget
{
    DEFAULT,
    INTRODUCTION,
    LOCATION,
    LINKS,
    EVENTS,
    STREAKS_CALENDAR,
}
