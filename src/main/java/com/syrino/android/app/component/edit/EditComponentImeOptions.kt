package com.syrino.android.app.component.edit

import android.view.inputmethod.EditorInfo

/**
 * The keyboard's action key for an edit field; value is the EditorInfo IME option.
 */
enum class EditComponentImeOptions(val value: Int)
{
    NONE(EditorInfo.IME_NULL),
    ACTION_NEXT(EditorInfo.IME_ACTION_NEXT),
    ACTION_DONE(EditorInfo.IME_ACTION_DONE),
}
