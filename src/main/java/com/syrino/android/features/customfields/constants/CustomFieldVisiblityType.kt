package com.syrino.android.features.customfields.constants

/**
 * Which custom fields to fetch by their visibility: public ones, private ones, or both.
 */
enum class CustomFieldVisiblityType
{
    PUBLIC,
    PRIVATE,
    BOTH,
}
