/*
 * After each edit, rewrites the field's whole text to match the edit text's formatType, writing
 * the result back into the Editable. The case formats rebuild a plain string. The mask format
 * builds a spanned string from the mask: it fills cursor positions with typed characters in order
 * and marks literals and unfilled positions, so that the next pass can strip them again.
 */
package com.syrino.android.ui.views;

import android.text.Editable;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;

import java.util.Locale;

/**
 * Formats what the member types into a CustomFormattedEditText by its formatType: upper, lower or
 * title case, or laid into its mask, where each cursor character is a free position (marked with
 * MaskPlaceholderMark until typed) and every other character a literal (marked with MaskLiteralMark).
 */
public final class FormattingTextWatcher implements TextWatcher
{
    public final CustomFormattedEditText editText;
    private boolean formatting = false;

    public FormattingTextWatcher(CustomFormattedEditText editText)
    {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }

    @Override
    public void afterTextChanged(Editable s)
    {
        // Replacing the text below calls this watcher again; that pass leaves it as it is.
        if (formatting)
        {
            return;
        }
        formatting = true;
        // getText(true) leaves out the mask marks, so each pass starts from the bare typed
        // characters instead of laying a new mask over the old one.
        String typed = editText.getText(true).toString();
        switch (editText.formatType)
        {
            case CustomFormattedEditText.FORMAT_UPPER_CASE:
                s.replace(0, s.length(), typed.toUpperCase(Locale.getDefault()));
                break;
            case CustomFormattedEditText.FORMAT_LOWER_CASE:
                s.replace(0, s.length(), typed.toLowerCase(Locale.getDefault()));
                break;
            case CustomFormattedEditText.FORMAT_TITLE_CASE:
                s.replace(0, s.length(), titleCase(typed));
                break;
            case CustomFormattedEditText.FORMAT_MASK:
                // With no mask, or an empty one, the text stays as typed.
                if (editText.getMask() != null && !editText.getMask().isEmpty())
                {
                    s.replace(0, s.length(), masked(typed, editText.getMask(), editText.getCursor()));
                }
                break;
            default:
                break;
        }
        formatting = false;
    }

    private static String titleCase(String text)
    {
        StringBuilder out = new StringBuilder(text.length());
        boolean startOfWord = true;
        for (char c : text.toCharArray())
        {
            out.append(startOfWord ? Character.toUpperCase(c) : Character.toLowerCase(c));
            // Only whitespace starts a new word: "jean-luc o'neil" becomes "Jean-luc O'neil".
            startOfWord = Character.isWhitespace(c);
        }
        return out.toString();
    }

    private static CharSequence masked(String typed, String mask, char cursor)
    {
        SpannableStringBuilder out = new SpannableStringBuilder();
        // next counts the typed characters used so far; any typed characters beyond the mask's
        // free positions are dropped.
        int next = 0;
        for (char m : mask.toCharArray())
        {
            int start = out.length();
            if (m != cursor)
            {
                out.append(m);
                out.setSpan(new MaskLiteralMark(), start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            else if (next < typed.length())
            {
                // With mask "(__) __" and cursor '_', typed "1234" gives "(12) 34". Typed "1"
                // gives "(1_) __", and its three remaining underscores are marked as placeholders.
                out.append(typed.charAt(next++));
            }
            else
            {
                out.append(cursor);
                out.setSpan(new MaskPlaceholderMark(), start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return out;
    }
}
