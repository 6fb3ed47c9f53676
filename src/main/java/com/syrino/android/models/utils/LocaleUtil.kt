/*
 * Works out the language and locale the app treats as current, and formats money and answers
 * language checks from it. The effective tag comes from the device when the en_XA pseudo-locale is
 * active and from a string resource otherwise. getEffectiveLocale, the language checks and the
 * formatCurrency fallback all build on that tag. The currency text itself is formatted with the
 * JVM default locale.
 */
package com.syrino.android.models.utils

import android.content.Context
import com.syrino.android.R
import com.syrino.android.TechDebt
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.contexts.MBApplication
import com.syrino.android.extensions.resolveString
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import kotlin.math.floor
import kotlin.math.log10

object LocaleUtil
{
    // A sub-unit of 100 means two fraction digits in formatCurrency.
    const val DEFAULT_SUBUNIT = 100

    // Both deprecated properties delegate to the Context versions, using the context TechDebt
    // supplies.
    @Deprecated("Use the version that requires a Context instead!")
    val effectiveLanguageTag: String
        get()
        {
            return getEffectiveLanguageTag(TechDebt.getContext())
        }

    @Deprecated("Use the version that requires a Context instead!")
    val effectiveLocale: Locale
        get()
        {
            return getEffectiveLocale(TechDebt.getContext())
        }

    /**
     * Returns the pseudo-locale tag when it is active, otherwise the app's configured language tag.
     */
    fun getEffectiveLanguageTag(context: Context): String
    {
        val locale: Locale? = context.resources.configuration.locales[0]
        // Compares the underscore form that Locale.toString() produces; a null first locale never
        // matches.
        if ("en_XA" == locale?.toString())
        {
            return "en_XA"
        }

        return context.resolveString(R.string.default_language_tag)
    }

    /**
     * Builds a locale from the effective language tag, splitting it into its parts if needed.
     */
    fun getEffectiveLocale(context: Context): Locale
    {
        val languageTag: String = getEffectiveLanguageTag(context)

        var locale: Locale = Locale(languageTag)

        // A tag without a hyphen becomes the language as a whole. "en-US" splits into Locale("en",
        // "US"), a third part becomes the variant, and trailing empty parts are dropped first.
        if (languageTag.contains("-"))
        {
            val split: Array<String> = languageTag.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

            if (split.size > 2) locale = Locale(split[0], split[1], split[2])
            else if (split.size > 1) locale = Locale(split[0], split[1])
            else if (split.size == 1) locale = Locale(split[0])
        }

        return locale
    }

    /**
     * Formats a currency amount as needed.
     */
    fun formatCurrency(iso4127Code: String, amount: Int, includeSymbol: Boolean, includeCurrency: Boolean, subUnit: Int): MNString
    {
        // An unknown code falls back to the currency of the effective locale through the
        // deprecated context path.
        val currency: Currency = try
        {
            Currency.getInstance(iso4127Code)
        } catch (e: Exception)
        {
            Currency.getInstance(effectiveLocale)
        }


        val numberFormatter: NumberFormat
        numberFormatter = if (includeSymbol)
        {
            NumberFormat.getCurrencyInstance(Locale.getDefault())
        } else
        {
            NumberFormat.getInstance(Locale.getDefault())
        }
        // Fraction digits come from the power of ten in subUnit: 100 gives 2, 1000 gives 3 and 1
        // gives 0. Amount 12345 with subUnit 100 formats as 123.45 before any symbol.
        val subUnitDigits: Int = floor(log10(subUnit.toDouble())).toInt()
        numberFormatter.minimumFractionDigits = subUnitDigits
        numberFormatter.maximumFractionDigits = subUnitDigits
        numberFormatter.currency = currency
        val buffer: String = numberFormatter.format(amount.toDouble() / subUnit)

        // With includeCurrency, the upper-cased code is added through the currency_amount string
        // resource.
        return if (includeCurrency)
        {
            MNString.fromStringRes(R.string.currency_amount, buffer, iso4127Code.uppercase(Locale.getDefault()))
        }
        else
        {
            MNString.fromString(buffer)
        }
    }

    fun getCurrencySymbol(iso4127Code: String?): String
    {
        return try
        {
            // A null or unknown code ends in the catch and returns an empty string.
            Currency.getInstance(iso4127Code ?: "").symbol
        } catch (e: IllegalArgumentException)
        {
            ""
        }
    }

    /**
     * Returns the phone's current primary locale as a string, e.g. `en_US`.
     */
    val phoneLocaleTag: String
        get()
        {
            // Reads the main activity's configuration, so it reflects the device locale rather
            // than the effective tag.
            return MBApplication.getMainActivity().resources.configuration.locales[0].toString()
        }

    fun isDefaultLanguageSelected(context: Context): Boolean
    {
        return "en-US".equals(getEffectiveLanguageTag(context), ignoreCase = true)
    }

    fun isEnglish(context: Context): Boolean
    {
        // Matches any tag beginning with en, case-insensitively, including the en_XA
        // pseudo-locale.
        return getEffectiveLanguageTag(context).startsWith("en", ignoreCase = true)
    }
}
