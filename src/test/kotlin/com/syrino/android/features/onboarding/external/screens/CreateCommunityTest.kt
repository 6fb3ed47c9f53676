/*
 * Launches signed out with onboarding categories routed and waits until the boot has chosen a
 * sign-in strategy. Only then does it force the create-network strategy at its category step, so
 * the forced step comes after the boot's own choice. The test picks one category and names the
 * community. It then checks that the create_network body holds that name and a JSON array holding
 * only the picked category's id. The strategy lives on the shared ExternalOnboarding.navigator,
 * which both the boot and the test drive.
 */
package com.syrino.android.features.onboarding.external.screens

import com.google.gson.JsonParser
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.testing.AppHost
import device.Device
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Create a new community: pick a category, name the community, and the app asks the server to create it. */
@RunWith(RobolectricTestRunner::class)
class CreateCommunityTest
{
    @Test
    fun categoryThenNameCreatesTheNetwork()
    {
        AppHost.routes["api/v1/create_application_token"] = """{"token":"app-token"}"""
        AppHost.routes["api/v1/configuration"] = """{"networks":[{"id":7,"name":"Test Community","subdomain":"test","sso_enabled":true}]}"""
        AppHost.routes["api/v1/onboarding"] = """{"creator_categories":[{"id":"c1","title":"Education"},{"id":"c2","title":"Fitness"}]}"""
        AppHost.routes["api/v1/create_network"] = """{"id":8,"name":"Chess Club"}"""
        val activity = AppHost.launch()
        // NONE means the boot hasn't routed yet; a strategy begun before then could be replaced by
        // the boot's own.
        AppHost.idleUntil("the boot's sign-in routing") { ExternalOnboarding.navigator.currentPrimeStrategyType != ExternalOnboardingStrategy.NONE }

        // As a social sign-up of a new community comes back: the creation strategy at its category step.
        ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.CREATE_NETWORK, ExternalOnboardingScreen.NETWORK_CATEGORY)
        val categories = AppHost.currentFragment<ExternalNetworkCategoryFragment>(activity)
        // Tapping needs laid-out rows, so the wait covers both an attached adapter and at least
        // one child in the recycler.
        AppHost.idleUntil("the category list") { categories.recyclerComponent.model.adapter != null && categories.recyclerComponent.recycler.childCount > 0 }
        // Education carries the id c1 in the onboarding route, which the last assertion expects.
        Device.tap("Education")
        Device.tap("next_button")

        val name = AppHost.currentFragment<ExternalNetworkNameFragment>(activity)
        Device.type("field_input", "Chess Club")
        Device.tap("next_button")

        AppHost.idleUntil("the create-network request") { AppHost.paths().any { it == "POST /api/v1/create_network" } }
        // Gson's toString of the array is compact, so the single pick of c1 prints as ["c1"];
        // picking both categories would print ["c1","c2"] and fail.
        val body = JsonParser.parseString(AppHost.requests.first { it.path == "/api/v1/create_network" }.body.readUtf8()).asJsonObject
        assertEquals("Chess Club", body["network_name"].asString)
        assertEquals("[\"c1\"]", body["creator_category_ids"].toString())
    }
}
