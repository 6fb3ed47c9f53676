package com.syrino.android.features.onboarding.external.screens.authentication.signup

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.testing.AppHost
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Sign up: the typed name, email and password, once the password is rated, create the account
 * (the sign-up screen handed none of them to the onboarding credentials, and its checks were never run). */
@RunWith(RobolectricTestRunner::class)
class SignUpTest
{
    @Test
    fun typedFieldsCreateTheAccount()
    {
        AppHost.routes["api/v1/create_application_token"] = """{"token":"app-token"}"""
        AppHost.routes["api/v1/configuration"] = """{"networks":[${AppHost.NETWORK}]}"""
        AppHost.routes["api/v1/rate_password"] = """{"reject":false,"strength":"Strong","status":"strong"}"""
        AppHost.launch()
        AppHost.idleUntil("the boot's sign-in routing") { ExternalOnboarding.navigator.currentPrimeStrategyType != ExternalOnboardingStrategy.NONE }

        // As the sign-in screen's "create account" link starts it for an open community.
        ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.NONACCESSGATED_JOINABLE_SIGN_UP)
        AppHost.idleUntil("the sign-up screen") { AppHost.shown().any { it is ExternalSignUpFragment } }
        val fields = AppHost.views<EditText>()
        fields[0].setText("Ada")
        fields[1].setText("Lovelace")
        fields[2].setText("ada@example.com")
        fields[3].setText("correct horse battery")
        fields[3].onEditorAction(EditorInfo.IME_ACTION_DONE)

        AppHost.idleUntil("the create-user request") { AppHost.paths().any { it == "POST /api/v1/networks/7/create_new_user" } }
        val body = JSONObject(AppHost.requests.first { it.path == "/api/v1/networks/7/create_new_user" }.body.clone().readUtf8())
        assertEquals("Ada", body.getString("first_name"))
        assertEquals("Lovelace", body.getString("last_name"))
        assertEquals("ada@example.com", body.getString("email"))
        assertEquals("correct horse battery", body.getString("password"))
    }
}
