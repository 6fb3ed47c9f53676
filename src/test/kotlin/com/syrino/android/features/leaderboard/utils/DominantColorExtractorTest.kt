/*
 * Checks that the dominant-colour helper averages only mostly opaque pixels, and that a bitmap
 * with none gives Transparent.
 */
package com.syrino.android.features.leaderboard.utils

import android.app.Application
import android.graphics.Bitmap
import androidx.compose.ui.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Native graphics mode makes setPixel store real pixel data for the helper to read.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application::class)
class DominantColorExtractorTest
{
    @Test
    fun averagesOnlyTheMostlyOpaquePixels()
    {
        val bitmap = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888)
        for (x in 0 until 24) for (y in 0 until 24) {
            // Left half opaque red, right half blue at alpha 40 of 255; expecting pure red means
            // the faint blue pixels add nothing.
            bitmap.setPixel(x, y, if (x < 12) android.graphics.Color.RED else android.graphics.Color.argb(40, 0, 0, 255))
        }
        assertEquals(Color(1f, 0f, 0f), extractDominantColor(bitmap))
    }

    @Test
    fun anAllTransparentBitmapGivesTransparent()
    {
        val bitmap = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888)
        assertEquals(Color.Transparent, extractDominantColor(bitmap))
    }
}
