package com.syrino.android.ui.views;

/**
 * Marks a literal character of a CustomFormattedEditText mask (a bracket, a dash): the field shows
 * it, but CustomFormattedEditText.getText(true) leaves it out of what the member typed.
 */
public final class MaskLiteralMark
{
}
