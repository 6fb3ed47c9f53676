package com.syrino.android.features.onboarding.external.screens.authentication.signup

import com.syrino.android.testing.AppHost
import com.syrino.android.ui.views.ButtonView
import device.Device
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Sign up in an open community: the typed name, email and password create the account; a mistyped email stops it
 * until it is mended, and then the create-account button signs up.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h740dp")
class SignUpTest
{
    @Test
    fun typedDetailsCreateTheAccountOnceTheEmailIsMended()
    {
        val user = """{"id":11,"first_name":"Ada","name":"Ada Lovelace","email":"ada@example.com","has_network_membership":true,"is_member":true}"""
        AppHost.routes["api/v1/create_application_token"] = """{"token":"app-token"}"""
        AppHost.routes["api/v1/configuration"] = """{"networks":[{"id":7,"name":"Test Community","subdomain":"test","joinable":true}]}"""
        AppHost.routes["api/v1/networks/7/network_detail"] = """{"id":7,"name":"Test Community","subdomain":"test","joinable":true}"""
        AppHost.routes["api/v1/rate_password"] = """{"reject":false,"strength":"Strong","status":"strong"}"""
        AppHost.routes["api/v1/networks/7/create_new_user"] = """{"token":"user-token"}"""
        AppHost.routes["api/v1/networks/7/user"] = user
        AppHost.launch()
        Device.waitFor("Sign in")

        Device.tap("Don't have an account? Create one")
        Device.type("First name", "Ada")
        Device.type("Last name", "Lovelace")
        Device.type("field_input", "ada@example", 2)
        Device.type("field_input", "correct horse battery", 3)
        Device.waitFor("Please enter a valid email address")
        Device.type("field_input", "ada@example.com", 2)
        // the mended email is rated again; the button (not the title, drawn after it) turns on with the answer
        AppHost.idleUntil("the button on") { AppHost.views<ButtonView>().any { it.isEnabled && "Create account" in AppHost.texts(it) } }
        Device.tap("Create account")
        Device.waitFor("Welcome, Ada!")

        val created = AppHost.requests.filter { it.path == "/api/v1/networks/7/create_new_user" }
        assertEquals(1, created.size)
        val body = JSONObject(created[0].body.clone().readUtf8())
        assertEquals("Ada", body.getString("first_name"))
        assertEquals("Lovelace", body.getString("last_name"))
        assertEquals("ada@example.com", body.getString("email"))
        assertEquals("correct horse battery", body.getString("password"))
    }
}
