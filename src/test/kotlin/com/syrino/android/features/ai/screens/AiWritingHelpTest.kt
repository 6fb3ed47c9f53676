package com.syrino.android.features.ai.screens

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import com.syrino.android.R
import com.syrino.android.testing.AppHost
import device.Device
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * AI writing help in a community with the about-me assistant: from the spaces drawer a member opens the profile editor,
 * taps Generate with AI, answers the questions that the server asks, and the generated introduction fills About me.
 */
@RunWith(RobolectricTestRunner::class)
class AiWritingHelpTest
{
    @Test
    fun answersGenerateTheAboutMe()
    {
        AppHost.routes["api/v1/networks/7/about_me_questions"] = """{"prompt_version":"2","questions":{"work":"What do you do?","fun":"What do you enjoy?"}}"""
        AppHost.routes["api/v1/networks/7/generate_about_me"] = """{"text":"Ada grows tomatoes and teaches chess.","interaction_id":5}"""
        // The community's enabled features come in its own answer (network_detail), not in the configuration's list.
        AppHost.openDrawer(detail = AppHost.NETWORK_WITH_FEED.dropLast(1) + ""","enabled_features":{"about_me_assistant":true}}""")
        Device.tap(AppHost.activity.getString(R.string.pinned_7f130957))
        // below the fold
        Device.scroll("Edit profile")
        Device.tap("Edit profile")
        Device.waitFor("Generate with AI")
        Device.scroll("Generate with AI")
        Device.tap("Generate with AI")
        Device.waitFor("What do you enjoy?")
        Device.type("field_input", "I grow tomatoes")
        Device.type("field_input", "Chess", 1)
        // The button's label reads: it stands out from the button's fill
        val label = AppHost.views<TextView>(AppHost.top()).single { it.text.toString() == "About me" }
        val fill = generateSequence<View>(label) { it.parent as? View }.firstNotNullOf { (it.background as? GradientDrawable)?.color }
        assertTrue(ColorUtils.calculateContrast(label.currentTextColor, fill.defaultColor or 0xFF000000.toInt()) >= 3.0)
        Device.tap("About me")
        Device.waitFor("Ada grows tomatoes and teaches chess.")

        val body = JSONObject(AppHost.requests.single { it.path == "/api/v1/networks/7/generate_about_me" }.body.readUtf8())
        assertEquals("2", body.getString("prompt_version"))
        assertEquals("I grow tomatoes", body.getJSONObject("answers").getString("work"))
        assertEquals("Chess", body.getJSONObject("answers").getString("fun"))
    }
}
