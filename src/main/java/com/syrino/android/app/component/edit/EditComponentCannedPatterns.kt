package com.syrino.android.app.component.edit

/**
 * Ready-made input patterns for an edit field; EditModel.setPattern compiles [pattern] as a regex.
 */
enum class EditComponentCannedPatterns(val pattern: String)
{
    ;
}
