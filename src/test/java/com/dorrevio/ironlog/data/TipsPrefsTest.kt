/*
 * Tests TipsPrefs: choosing the daily tip by day index (wrapping over the list, also for negative
 * days, null for an empty list) and the per-day dismissal flag.
 */
package com.dorrevio.ironlog.data

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class TipsPrefsTest {
    private val tips = (0 until 7).map { Tip("t$it", TipCategory.MUSCLE, "q$it", "a$it") }

    @Test
    fun tipForDayWrapsAroundHandlesNegativeDaysAndEmptyLists() {
        // Seven tips: day 10 gives 10 mod 7 = 3, and day -1 wraps to the last tip, index 6.
        assertEquals("t3", TipsPrefs.tipForDay(tips, 10)?.id)
        assertEquals("t6", TipsPrefs.tipForDay(tips, -1)?.id)
        assertNull(TipsPrefs.tipForDay(emptyList(), 5))
    }

    @Test
    fun dismissalLastsOnlyForItsDay() {
        val prefs = TipsPrefs(ApplicationProvider.getApplicationContext())
        prefs.dismissForToday(100)
        assertTrue(prefs.isDismissedToday(100))
        // The dismissal is stored for day 100 only.
        assertFalse(prefs.isDismissedToday(101))
    }
}
