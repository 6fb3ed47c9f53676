/*
 * EditText subclass that reads a font, mask, cursor character and format type from XML attributes
 * and attaches a FormattingTextWatcher that applies them as the text changes. Every TextWatcher
 * passes through the overridden add and remove methods, which keep a local list in step with the
 * superclass. Changing the mask or cursor character resets the text so the watchers run again with
 * the new setting. Mask markers are MaskLiteralMark and MaskPlaceholderMark spans, and
 * getText(true) strips the text they cover.
 */
package com.syrino.android.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.syrino.android.R;
import com.syrino.android.app.utils.FontLoader;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

/**
 * A CustomEditText that allows for masking and custom character capitalization.
 */
public class CustomFormattedEditText extends CustomEditText
{
    /**
     * Values for formatType, read from attribute index 2. FORMAT_NONE is the default when that
     * attribute is absent.
     */
    public static final int FORMAT_NONE       = 0;
    public static final int FORMAT_MASK       = 1;
    public static final int FORMAT_UPPER_CASE = 2;
    public static final int FORMAT_LOWER_CASE = 3;
    public static final int FORMAT_TITLE_CASE = 4;

    public String mask       = "";
    public String cursorChar = " "; // changes the char we use to determine where the cursor is
    public int    formatType = FORMAT_NONE;

    /**
     * Mirrors the watchers registered through addTextChangedListener, including the
     * FormattingTextWatcher added in readAttributes.
     */
    public final ArrayList<TextWatcher> watchers = new ArrayList<>();

    public CustomFormattedEditText(Context context)
    {
        // This constructor skips readAttributes, so no FormattingTextWatcher, input type or mask
        // is set up.
        super(context);
    }

    public CustomFormattedEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public CustomFormattedEditText(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    /**
     * Deletes the text covered by each MaskLiteralMark span and each MaskPlaceholderMark span.
     */
    public static void removeSpans(Editable text)
    {
        // All spans are collected before any deletion. Each span's bounds are read at delete time,
        // so shifts caused by earlier deletions are taken into account.
        MaskLiteralMark[] uss = text.getSpans(0, text.length(), MaskLiteralMark.class);
        MaskPlaceholderMark[] utlSpans = text.getSpans(0, text.length(), MaskPlaceholderMark.class);
        for(MaskLiteralMark us : uss)
        {
            text.delete(text.getSpanStart(us), text.getSpanEnd(us));
        }
        for(MaskPlaceholderMark us : utlSpans)
        {
            text.delete(text.getSpanStart(us), text.getSpanEnd(us));
        }
    }

    // ================ Listeners ================

    @Override
    public void addTextChangedListener(TextWatcher watcher)
    {
        // Watchers are kept in this list and are also handed to the superclass here.
        watchers.add(watcher);
        super.addTextChangedListener(watcher);
    }

    @Override
    public void removeTextChangedListener(TextWatcher watcher)
    {
        watchers.remove(watcher);
        super.removeTextChangedListener(watcher);
    }

    // ================ Initialization ================

    public final void readAttributes(Context context, AttributeSet attrs)
    {
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomFormattedEditText);

        // Styleable indices used here: 0 is the cursor character, 1 the font name, 2 the format
        // type and 3 the mask.
        String fontName = a.getString(1);
        if (StringUtils.isNotBlank(fontName))
        {
            Typeface typeface = FontLoader.getFontByName(fontName, getContext());
            setTypeface(typeface);
        }

        // getString returns null when the attribute is absent, so mask can become null here. The
        // isNotBlank check below tolerates that.
        mask = a.getString(3);

        String cursorAttr = a.getString(0);
        if(StringUtils.isNotEmpty(cursorAttr))
        {
            // Only the first character is kept, so a value of "_#" sets the cursor to "_".
            cursorChar = String.valueOf(cursorAttr.charAt(0));
        }

        formatType = a.getInt(2, 0);

        // The TypedArray is recycled only after every attribute has been read, since it must not
        // be read after recycling.
        a.recycle();

        // Plain text input with keyboard suggestions switched off, using the visible-password
        // variation.
        int flags = InputType.TYPE_CLASS_TEXT |
                    InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS |
                    InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
        setInputType(flags);

        // Registered through the override above, so it is also recorded in watchers.
        addTextChangedListener(new FormattingTextWatcher(this));

        if (StringUtils.isNotBlank(getMask()))
        {
            // Setting the text to itself fires the watchers, so FormattingTextWatcher sees the
            // existing text together with the mask.
            setText(getText());
        }
    }

    // ================ Getters ================

    public char getCursor()
    {
        // Throws if cursorChar is empty. The setter and readAttributes only ever store a single
        // character.
        return cursorChar.charAt(0);
    }

    public String getMask()
    {
        return mask;
    }

    /**
     * With false, the live text comes back. With true, a copy is returned with the text under
     * MaskLiteralMark and MaskPlaceholderMark spans deleted.
     */
    public Editable getText(boolean preserveStyles)
    {
        if(!preserveStyles)
        {
            return getText();
        }

        Editable text = new SpannableStringBuilder(getText());
        // Works on a copy, so the displayed text keeps its mask spans.
        removeSpans(text);

        return text;
    }

    // ================ Setters ================

    public void setCursor(char cursorCharacter)
    {
        this.cursorChar = String.valueOf(cursorCharacter);
        setText(getText()); //reset the text to ensure that the cursor character is properly set
    }

    public void setMask(String mask)
    {
        this.mask = mask;
        // Resetting the text runs the watchers again against the new mask.
        setText(getText());
    }
}
