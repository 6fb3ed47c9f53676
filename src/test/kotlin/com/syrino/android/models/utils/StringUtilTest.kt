package com.syrino.android.models.utils

import java.math.RoundingMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The count shortening that member, comment and reaction badges show, and the hashtag rule. */
class StringUtilTest
{
    @Test
    fun minifyNumberShortensPastAThousandAndRoundsAsAsked()
    {
        assertEquals("999", StringUtil.minifyNumber(999))
        assertEquals("1K", StringUtil.minifyNumber(1000))
        assertEquals("1.3K", StringUtil.minifyNumber(1250))
        // Member counts round down, so a space never shows more members than it has.
        assertEquals("1.2K", StringUtil.minifyNumber(1299, RoundingMode.FLOOR))
        assertEquals("2M", StringUtil.minifyNumber(2_000_000L))
        assertEquals("-1.5K", StringUtil.minifyNumber(-1500))
    }

    @Test
    fun minifyNumberRoundingUpToAThousandMovesToTheNextUnit()
    {
        assertEquals("1M", StringUtil.minifyNumber(999_950L))
    }

    @Test
    fun hashtagsAreAPoundSignFollowedByWordCharacters()
    {
        assertTrue(StringUtil.getHashtagsMatcher("#summer_2024").matches())
        assertFalse(StringUtil.getHashtagsMatcher("#").matches())
        assertFalse(StringUtil.getHashtagsMatcher("#two words").matches())
        val matcher = StringUtil.getHashtagsMatcher("see #one, #two.")
        val found = generateSequence { if (matcher.find()) matcher.group() else null }.toList()
        assertEquals(listOf("#one", "#two"), found)
    }
}
