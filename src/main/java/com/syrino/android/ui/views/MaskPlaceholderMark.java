package com.syrino.android.ui.views;

/**
 * Marks a free position of a CustomFormattedEditText mask, shown as the cursor character until the
 * member types there; CustomFormattedEditText.getText(true) leaves it out.
 */
public final class MaskPlaceholderMark
{
}
