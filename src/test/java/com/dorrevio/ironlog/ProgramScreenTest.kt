package com.dorrevio.ironlog

import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.dorrevio.ironlog.data.Exercise
import com.dorrevio.ironlog.data.SessionStore
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class ProgramScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /** Scrolls wheel [wheel] to [index], then drags it there and back so it settles and reports. */
    private fun turnWheel(wheel: Int, index: Int) {
        rule.onAllNodes(hasScrollToIndexAction())[wheel].performScrollToIndex(index).performTouchInput {
            down(center)
            moveBy(androidx.compose.ui.geometry.Offset(0f, 60f))
            moveBy(androidx.compose.ui.geometry.Offset(0f, -60f))
            advanceEventTime(300)
            up()
        }
        rule.waitForIdle()
    }

    @Test
    fun turningTheWheelsSetsTheTest() {
        rule.onNodeWithText("PROGRAM").performClick()
        turnWheel(0, 119)
        turnWheel(1, 2)
        rule.onNodeWithText("VYPOČÍTAŤ").performScrollTo().performClick()
        val last = SessionStore(rule.activity).loadLast(Exercise.BENCH_PRESS)!!
        assertEquals(120.0 to 3, last.weight to last.reps)
        rule.onNodeWithText("127.1 kg").assertExists()
    }
}
