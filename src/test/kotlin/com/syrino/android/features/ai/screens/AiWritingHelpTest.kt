package com.syrino.android.features.ai.screens

import android.widget.EditText
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.testing.AppHost
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** From the AI screen, Chat Completion sends the typed system prompt and input to the server. */
@RunWith(RobolectricTestRunner::class)
class AiWritingHelpTest
{
    @Test
    fun chatCompletionSendsThePromptAndInput()
    {
        AppHost.routes["api/v1/networks/7/ai_chat_completion"] = """{"text":"Hi, I am Ann and I paint.","interaction_id":5}"""
        val activity = AppHost.launchSignedIn()
        FragmentNavigator.showFragment(AiRootFragment())
        AppHost.idleUntil("the AI screen") { AppHost.views<android.widget.TextView>().any { it.text.toString() == "Chat Completion" } }
        AppHost.tap("Chat Completion")
        AppHost.idleUntil("the chat completion screen") { AppHost.views<android.widget.TextView>().any { it.text.toString() == "(Tap Send)" } }

        val fields = AppHost.views<EditText>()
        fields[0].setText("Write a short bio")
        fields[1].setText("Ann, painter")
        AppHost.tap("Send")
        AppHost.idleUntil("the completion request") { AppHost.paths().contains("POST /api/v1/networks/7/ai_chat_completion") }

        val body = JSONObject(AppHost.requests.single { it.path == "/api/v1/networks/7/ai_chat_completion" }.body.readUtf8())
        assertEquals("Write a short bio", body.getString("system_prompt"))
        assertEquals("Ann, painter", body.getString("user_input"))
        // An empty Max Tokens field is sent as no limit
        assertEquals(-1, body.getInt("max_tokens"))
    }
}
