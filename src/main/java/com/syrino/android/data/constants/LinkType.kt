package com.syrino.android.data.constants

/** The kinds of personal link a member can add to a profile, in the order they are offered. */
enum class LinkType
{
    Generic,
    Twitter,
    Facebook,
    Youtube,
    Website,
    Instagram,
}
