package com.syrino.android.features.settings.fragments

import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.core.os.LocaleListCompat
import com.syrino.android.app.theme.MNTheme

/**
 * The languages the app is shown in, most preferred first: the app's own language choice when one
 * is set, otherwise the device's languages. Each is named in its own language.
 */
@Composable
fun LanguageSettingsListCarrierComposable()
{
    val appLocales = AppCompatDelegate.getApplicationLocales()
    val locales = if (appLocales.isEmpty) LocaleListCompat.getAdjustedDefault() else appLocales
    Column(Modifier.fillMaxWidth().padding(horizontal = MNTheme.spaces.spacing200))
    {
        for (index in 0 until locales.size())
        {
            val locale = locales.get(index) ?: continue
            Text(
                text = locale.getDisplayName(locale).replaceFirstChar { it.titlecase(locale) },
                color = MNTheme.colors.textPrimary,
                modifier = Modifier.padding(vertical = MNTheme.spaces.spacing100)
            )
        }
    }
}
