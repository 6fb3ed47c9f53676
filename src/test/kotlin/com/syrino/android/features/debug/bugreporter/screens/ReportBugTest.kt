package com.syrino.android.features.debug.bugreporter.screens

import android.hardware.Sensor
import android.hardware.SensorManager
import com.syrino.android.features.onboarding.external.screens.authentication.signin.ExternalSignInFragment
import com.syrino.android.testing.AppHost
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

/**
 * Where the app's configuration turns the bug reporter on, shaking the device opens the bug report
 * dialog (its debug console page).
 */
@RunWith(RobolectricTestRunner::class)
class ReportBugTest
{
    @Test
    fun shakeOpensTheBugReportDialog()
    {
        val sensors = shadowOf(RuntimeEnvironment.getApplication().getSystemService(SensorManager::class.java))
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        sensors.addSensor(accelerometer)
        AppHost.routes["api/v1/create_application_token"] = """{"token":"app-token"}"""
        AppHost.routes["api/v1/configuration"] =
            """{"enable_bug_reporter":true,"networks":[{"id":7,"name":"Test Community","subdomain":"test"}]}"""
        val activity = AppHost.launch()
        AppHost.idleUntil("the sign-in screen") { AppHost.shown().any { it is ExternalSignInFragment } }

        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, floatArrayOf(0f, 30f, 30f)).build())
        AppHost.idleUntil("the bug report dialog") { AppHost.fragments(activity.supportFragmentManager).any { it is BugReportDialog && it.isResumed } }
        assertTrue(AppHost.texts(AppHost.dialogView(activity)).toString(), AppHost.texts(AppHost.dialogView(activity)).contains("Debug console"))
    }
}
