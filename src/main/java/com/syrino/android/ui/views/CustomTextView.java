/*
 * A Material text view that loads its font weight and gravity from styled attributes, passes every
 * typeface through a font replacement helper, debounces click listeners and renders HTML with
 * styled code blocks and clickable links. setTextAsHtml parses the HTML and keeps only monospace
 * typeface spans. It then styles code and pre spans, records anchors whose visible text is not a
 * web address, runs linkify, swaps every URL span for a LinkSpan bound to this view and adds a
 * touch listener for them. applyTextAttributes recycles the TypedArray it is given, so the
 * constructor and setTextAppearance each obtain a fresh one. The link fields are public and are
 * only written in this file.
 */
package com.syrino.android.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.TypefaceSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.core.text.util.LinkifyCompat;

import com.google.android.material.textview.MaterialTextView;
import com.syrino.android.R;
import com.syrino.android.app.callbacks.MNBiConsumer;
import com.syrino.android.app.callbacks.SingleClickListener;
import com.syrino.android.app.models.colors.MNColor;
import com.syrino.android.app.models.spaces.api.Network;
import com.syrino.android.app.models.strings.MNString;
import com.syrino.android.app.theme.TypographyStyleMapper;
import com.syrino.android.app.utils.FontLoader;
import com.syrino.android.data.constants.FontWeights;
import com.syrino.android.data.models.ActionWithTitle;
import com.syrino.android.extensions.ContextKt;
import com.syrino.android.extensions.StringKt;
import com.syrino.android.extensions.ViewKt;
import com.syrino.android.features.media.data.LinkInfo;
import com.syrino.android.features.theme.data.ThemeData;
import com.syrino.android.models.utils.HtmlUtil;
import com.syrino.android.ui.utils.FontReplacementHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

public class CustomTextView extends MaterialTextView
{
    /**
     * Holds whichever listener was last given to the superclass, the debounced wrapper or the raw
     * one, so callers can invoke exactly what a tap would.
     */
    public View.OnClickListener clickListener;
    public MNBiConsumer<CustomTextView, LinkInfo> linkClickListener;

    /**
     * Taken from the current network theme when the view is built; setThemeForLinks and
     * useThemeForLinks overwrite it.
     */
    public MNColor linkColor = Network.current().getTheme().getLinkColor();
    public boolean useThemeLinks = true;

    /**
     * Prefixes that decide whether an existing URL span's visible text is itself a web address.
     * Such spans are left to linkify to rebuild, and the others are kept with their own target.
     */
    public static final String[] LINKIFY_WEB_URL_START = {
            "http://",
            "https://",
            "rtsp://"
    };

    public CustomTextView(Context context)
    {
        this(context, null);
    }

    public CustomTextView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public CustomTextView(final Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        // Layout previews stop here, before any font loading or attribute reading.
        if (isInEditMode())
        {
            return;
        }

        setFont(FontWeights.Regular);
        // This array is recycled inside applyTextAttributes and must not be used after that call.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);

        applyTextAttributes(a, false);
    }

    public void setTextAsHtml(MNString text)
    {
        setTextAsHtml(text, true);
    }

    public void setTextAsHtml(MNString text, boolean displayAsHyperlinks)
    {
        setTextAsHtml(text.get(getContext()), displayAsHyperlinks);
    }

    public void setTextAsHtml(String text)
    {
        setTextAsHtml(text, true);
    }

    public void setTextAsHtml(String text, boolean displayAsHyperlinks)
    {
        Spannable spannable = new SpannableString(HtmlUtil.fromHtml(HtmlUtil.stripInvalidHtml(text)));
        TypefaceSpan[] typefaceSpans = spannable.getSpans(0, spannable.length(), TypefaceSpan.class);
        // Spans of other families are removed so the view's own font shows through, while
        // monospace spans from the HTML stay.
        for (TypefaceSpan span : typefaceSpans)
        {
            if ("monospace".equals(span.getFamily())) continue;

            spannable.removeSpan(span);
        }

        Typeface typeface = FontLoader.getCodeFont(getContext());
        int textColor = MNColor.Companion.getTextTertiaryColor().get(this);
        float textSize = getResources().getDimension(2131166255);
        int fillColor = MNColor.Companion.getFillSecondaryColor().get(this);
        HtmlUtil.CodeTextSpan[] codeSpans = spannable.getSpans(0, spannable.length(), HtmlUtil.CodeTextSpan.class);
        HtmlUtil.PreTextSpan[] preCodeSpans = spannable.getSpans(0, spannable.length(), HtmlUtil.PreTextSpan.class);

        for (HtmlUtil.CodeTextSpan codeTextSpan : codeSpans) {
            codeTextSpan.setColor(textColor);
            codeTextSpan.setTypeface(typeface);
            codeTextSpan.setTextSizePx(textSize);


            // Ranges are treated as half-open and overlap when each starts before the other ends.
            // Code 5..10 inside pre 0..20 overlaps (5<20, 10>0), but code 20..25 only touches pre
            // 0..20 (20<20 is false) and still gets a background.
            boolean isWithinPre = false;
            int codeSpanStart = spannable.getSpanStart(codeTextSpan);
            int codeSpanEnd = spannable.getSpanEnd(codeTextSpan);

            for (HtmlUtil.PreTextSpan preCodeSpan : preCodeSpans) {
                int preSpanStart = spannable.getSpanStart(preCodeSpan);
                int preSpanEnd = spannable.getSpanEnd(preCodeSpan);

                if (codeSpanStart < preSpanEnd && codeSpanEnd > preSpanStart)
                {
                    isWithinPre = true;
                    break;
                }
            }

            if (!isWithinPre)
            {
                BackgroundColorSpan backgroundSpan = new BackgroundColorSpan(fillColor);
                spannable.setSpan(backgroundSpan, codeSpanStart, codeSpanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        // The same test runs in mirror form, so when a code span and a pre span overlap, neither
        // gets a background from these two loops.
        for (HtmlUtil.PreTextSpan preCodeSpan : preCodeSpans) {
            preCodeSpan.setColor(textColor);
            preCodeSpan.setTypeface(typeface);
            preCodeSpan.setTextSizePx(textSize);

            int preSpanStart = spannable.getSpanStart(preCodeSpan);
            int preSpanEnd = spannable.getSpanEnd(preCodeSpan);

            boolean isWithinCode = false;

            for (HtmlUtil.CodeTextSpan codeTextSpan : codeSpans) {
                int codeSpanStart = spannable.getSpanStart(codeTextSpan);
                int codeSpanEnd = spannable.getSpanEnd(codeTextSpan);

                if (preSpanStart < codeSpanEnd && preSpanEnd > codeSpanStart)
                {
                    isWithinCode = true;
                    break;
                }
            }

            if (!isWithinCode) {
                BackgroundColorSpan backgroundSpan = new BackgroundColorSpan(fillColor);
                spannable.setSpan(backgroundSpan, preSpanStart, preSpanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        URLSpan[] existingUrlSpans = spannable.getSpans(0, spannable.length(), URLSpan.class);
        List<UrlSpanRange> nonUrlSpans = new ArrayList<>();
        for (var urlSpan : existingUrlSpans)
        {
            int start = spannable.getSpanStart(urlSpan);
            int end = spannable.getSpanEnd(urlSpan);

            String target = spannable.subSequence(start, end).toString();
            if (StringKt.startsWithAny(target, LINKIFY_WEB_URL_START)) {
                continue;
            }

            nonUrlSpans.add(new UrlSpanRange(urlSpan, start, end));
        }

        LinkifyCompat.addLinks(spannable, Linkify.WEB_URLS);

        // Every URL span now present, whether made by linkify or surviving from the HTML, is
        // replaced by a LinkSpan. targetText is captured before any trimming of the end.
        URLSpan[] spans = spannable.getSpans(0, spannable.length(), URLSpan.class);
        for (URLSpan uSpan : spans)
        {
            int start = spannable.getSpanStart(uSpan);
            int end = spannable.getSpanEnd(uSpan);
            String targetText = spannable.subSequence(start, end).toString();

            // Exclude a trailing '?' from the span, if there is one.
            var url = uSpan.getURL();
            if (String.valueOf(url.charAt(url.length() - 1)).equals("?"))
            {
                end -= 1;
            }

            Timber.d("Found URLSpan: %s, %s, %s, %s", uSpan.getURL(), start, end, targetText);

            spannable.removeSpan(uSpan);
            LinkSpan linkSpan = new LinkSpan(this, this, uSpan.getURL(), displayAsHyperlinks, targetText);
            spannable.setSpan(linkSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // The recorded ranges are still valid because linkify only adds spans and leaves the
        // characters unchanged. Each kept anchor gets a LinkSpan with its original target.
        for (var span : nonUrlSpans)
        {
            var start = span.start;
            var end = span.end;
            var target = spannable.subSequence(start, end).toString();
            var suggestion = span.span;

            Timber.d("Found non-URL Span: '%s' -> '%s', %s, %s", target, suggestion.getURL(), start, end);

            LinkSpan linkSpan = new LinkSpan(this, this, suggestion.getURL(), displayAsHyperlinks, target);
            spannable.setSpan(linkSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Cleared first so a listener from earlier text does not survive. It is set again only
        // when links exist and are shown as hyperlinks.
        setOnTouchListener(null);
        if (spans.length > 0 || !nonUrlSpans.isEmpty())
        {
            if (displayAsHyperlinks)
            {
                setOnTouchListener((v, event) -> LinkSpan.onTouch(v, event, spannable));
            }
        }

        setText(spannable);
    }

    @Override
    public void setTypeface(Typeface tf)
    {
        // Every typeface set on this view, including those from setFont and text appearances, goes
        // through the replacement helper.
        tf = FontReplacementHelper.INSTANCE.replaceMulishIfNeeded(tf, getContext());
        super.setTypeface(tf);
    }

    @Override
    public void setTypeface(Typeface tf, int style)
    {
        tf = FontReplacementHelper.INSTANCE.replaceMulishIfNeeded(tf, getContext());
        super.setTypeface(tf, style);
    }

    /**
     * Index 1 is read as the font name and index 0 as gravity, in the styleable's order. A gravity
     * of 0 leaves the current gravity unchanged. The array is recycled at the end, so callers must
     * not touch it afterwards.
     */
    public final void applyTextAttributes(TypedArray a, boolean ignoreFont)
    {
        if (!ignoreFont)
        {
            String fontName = a.getString(1);
            if (fontName != null)
            {
                FontWeights weight = FontWeights.fromString(fontName.toString());
                setFont(weight);
            }
        }

        int gravity = a.getInt(0, 0);
        if (gravity != 0)
        {
            setGravity(gravity);
        }

        a.recycle();
    }

    public boolean hasText()
    {
        final int length = this.length();
        return length > 0;
    }

    public void setActionWithTitle(final ActionWithTitle action)
    {
        setText(action.getTitle());
        setOnClickListener(new ActionClickListener(action));
    }

    public void setFont(FontWeights weight)
    {
        // The bypass flag is raised only for this one call, and the finally block resets it even
        // if font loading throws.
        FontReplacementHelper.INSTANCE.setBypassDetection(true);
        try
        {
            setTypeface(FontLoader.getFontByName(weight.name(), getContext()));
        }
        finally
        {
            FontReplacementHelper.INSTANCE.setBypassDetection(false);
        }
    }

    @Override
    public void setOnClickListener(OnClickListener listener)
    {
        // A null listener stays null and clears the click handler. Any other listener is wrapped
        // in SingleClickListener.
        SingleClickListener debouncedListener = listener == null ? null : new SingleClickListener(listener);
        super.setOnClickListener(debouncedListener);

        clickListener = debouncedListener;
    }

    /**
     * Installs the listener unwrapped and records it in clickListener.
     */
    public void setOnClickListenerNoDebounce(OnClickListener listener)
    {
        super.setOnClickListener(listener);

        clickListener = listener;
    }

    public void setOnLinkClickedListener(MNBiConsumer<CustomTextView, LinkInfo> listener)
    {
        this.linkClickListener = listener;
    }

    /**
     * A null MNString clears the text instead of being resolved against the context.
     */
    public void setText(MNString text)
    {
        if (text == null)
        {
            setText((CharSequence) null);
        }
        else
        {
            setText(text.get(getContext()));
        }
    }

    public void setTextAndHideIfEmpty(String text)
    {
        setText(text);
        // Text that is null, empty or only whitespace hides the view; anything else shows it.
        ViewKt.visible(this, StringUtils.isNotBlank(text));
    }

    @Override
    public void setTextAppearance(int styleResId)
    {
        super.setTextAppearance(styleResId);

        Context context = getContext();

        // When the mapper knows the style's weight, that weight is applied and the style's own
        // font attribute is skipped. Otherwise the font comes from the style's attributes.
        FontWeights weights = TypographyStyleMapper.getFontWeightsForStyle(styleResId);
        boolean ignoreFont = weights != null;
        if (ignoreFont)
        {
            setFont(weights);
        }
        TypedArray a = context.obtainStyledAttributes(styleResId, R.styleable.CustomTextView);

        applyTextAttributes(a, ignoreFont);

    }

    public void setTextColor(MNColor color)
    {
        setTextColor(color.get(this));
    }

    public void setTextColorRes(int colorRes)
    {
        setTextColor(ViewKt.resolveColor(this, colorRes));
    }

    public void setTextRes(int resId)
    {
        setText(ContextKt.resolveString(getContext(), resId));
    }

    public void setTextSizeRes(int dimenRes)
    {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewKt.resolveDimen(this, dimenRes));
    }

    public void setTextTemplateRes(int resId, Object... args)
    {
        setText(ContextKt.resolveString(getContext(), resId, args));
    }

    @Deprecated
    public void setThemeForLinks(MNColor color)
    {
        this.linkColor = color;
    }

    public void setThemeForLinks(ThemeData theme)
    {
        this.linkColor = theme.getLinkColor();
    }

    public void toggleStrikethrough(boolean on)
    {
        // OR sets the strikethrough bit and AND with its complement clears it, leaving the other
        // paint flags as they were.
        int flags = on ? getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG : getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG);
        setPaintFlags(flags);
    }

    public void toggleTextShadow(boolean on)
    {
        if (on)
        {
            // Turning the shadow off uses radius 0, which removes the shadow layer.
            setShadowLayer(2.0f, 1.0f, 1.0f, ViewKt.resolveColor(this, 2131099693));
        }
        else
        {
            setShadowLayer(0.0f, 0.0f, 0.0f, ViewKt.resolveColor(this, 2131099685));
        }
    }

    public void useThemeForLinks(boolean useTheme)
    {
        this.useThemeLinks = useTheme;
    }

    /**
     * Sets the link color from the theme and turns theme links on in one call.
     */
    public void useThemeForLinks(ThemeData theme)
    {
        setThemeForLinks(theme);
        useThemeForLinks(true);
    }
}
