/*
 * Turns accelerometer readings into shake events by dividing each axis by Earth gravity and
 * comparing the length of that vector with the threshold. A reading above it fires the registered
 * callback unless one fired within the slop time, and lastShakeTime carries that debounce between
 * readings.
 */
package com.syrino.android.presenters.utils

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import kotlin.math.sqrt

/**
 * Accelerometer listener that reports a shake: an acceleration above SHAKE_THRESHOLD_GRAVITY g,
 * at most once every SHAKE_SLOP_TIME_MS.
 */
class ShakeDetector : SensorEventListener
{
    private var onShake: (() -> Unit)? = null
    private var lastShakeTime = 0L

    fun setOnShakeListener(listener: () -> Unit)
    {
        onShake = listener
    }

    override fun onSensorChanged(event: SensorEvent)
    {
        if (event.sensor?.type != Sensor.TYPE_ACCELEROMETER || event.values.size < 3) return
        val gX = event.values[0] / SensorManager.GRAVITY_EARTH
        val gY = event.values[1] / SensorManager.GRAVITY_EARTH
        val gZ = event.values[2] / SensorManager.GRAVITY_EARTH
        // Example: at rest (0, 0, 9.81) gives 1 g; a jolt of (20, 15, 9.81) gives about 2.04, 1.53
        // and 1, so sqrt(7.5) ≈ 2.74, just over 2.7.
        val gForce = sqrt(gX * gX + gY * gY + gZ * gZ)
        if (gForce <= SHAKE_THRESHOLD_GRAVITY) return

        val now = System.currentTimeMillis()
        // A shake 300 ms after the last one is dropped without moving lastShakeTime, so a steady
        // shake fires at most once per 500 ms.
        if (now - lastShakeTime < SHAKE_SLOP_TIME_MS) return
        lastShakeTime = now
        onShake?.invoke()
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit

    companion object
    {
        private const val SHAKE_THRESHOLD_GRAVITY = 2.7f
        private const val SHAKE_SLOP_TIME_MS = 500L
    }
}
