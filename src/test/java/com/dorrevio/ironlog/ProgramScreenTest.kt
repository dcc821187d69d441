/*
 * Drives the Program tab through Compose test nodes, in Slovak, the way a user would. The helpers
 * share a pattern: seed writes tests straight into SessionStore, while benchPlan taps through the
 * default 100 × 5 bench test and plan generation. The later tests build on these. The visible
 * numbers follow ProgramRulesTest's math on a 112.5 kg one-rep max: start weight 90.5, +1.5 per
 * week, and 107 kg in week 12. Toasts are read through Robolectric's ShadowToast.
 */
package com.dorrevio.ironlog

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.dorrevio.ironlog.data.Calculations
import com.dorrevio.ironlog.data.Exercise
import com.dorrevio.ironlog.data.Session
import com.dorrevio.ironlog.data.SessionStore
import com.dorrevio.ironlog.ui.SlovakStrings
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast

/** The Program tab as a user drives it, one test per job; the app starts in Slovak. */
@RunWith(AndroidJUnit4::class)
class ProgramScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private fun program() = rule.onNodeWithText("PROGRAM").performClick()
    /**
     * The tab content scrolls, so the node is scrolled into view before the click.
     */
    private fun tap(text: String) = rule.onNodeWithText(text).performScrollTo().performClick()
    /**
     * Text such as a kilo value can appear more than once, so only the first match is required to
     * exist.
     */
    private fun shown(text: String) = rule.onAllNodesWithText(text).onFirst().assertExists()
    private fun absent(text: String) = rule.onNodeWithText(text).assertDoesNotExist()
    /**
     * The seeded test has timestamp 1. Its one-rep max comes from the same conservative estimate
     * the screen uses.
     */
    private fun seed(lift: Exercise, weight: Double, reps: Int) = SessionStore(rule.activity)
        .save(lift, Session(weight, reps, Calculations.conservativeOneRepMax(weight, reps), 1L))

    /** Opens the tab, tests 100 × 5 on bench (112.5 kg) and generates its plan. */
    private fun benchPlan() {
        program()
        tap("VYPOČÍTAŤ")
        tap("VYTVORIŤ 12-TÝŽDŇOVÝ PLÁN")
    }

    private fun logWeekOne() {
        tap("TÝŽDEŇ 1")
        // "ULOŽIŤ" is also the screen's save-plan button, so the match is limited to the open
        // dialog.
        rule.onNode(hasText("ULOŽIŤ") and hasAnyAncestor(isDialog())).performClick()
    }

    /** Scrolls wheel [wheel] to [index], then drags it there and back so it settles and reports. */
    private fun turnWheel(wheel: Int, index: Int) {
        // Wheels are found by their scroll-to-index action. The drag goes 60 px down and 60 px
        // back, ending where the scroll put it, and holds still 300 ms before lifting so no fling
        // moves it.
        rule.onAllNodes(hasScrollToIndexAction())[wheel].performScrollToIndex(index).performTouchInput {
            down(center)
            moveBy(Offset(0f, 60f))
            moveBy(Offset(0f, -60f))
            advanceEventTime(300)
            up()
        }
        // Waiting for idle lets the wheel settle and report its value before the next step reads
        // the screen.
        rule.waitForIdle()
    }

    @Test
    fun eachLiftShowsItsOwnLastTest() {
        seed(Exercise.BENCH_PRESS, 100.0, 5)
        seed(Exercise.SQUAT, 140.0, 1)
        program()
        // Bench 100 × 5 gives 112.5 kg by Brzycki.
        shown("112.5 kg")
        tap("Drep")
        // Switching lifts swaps the shown result rather than adding to it. Squat's single at 140
        // gives exactly 140 kg.
        absent("112.5 kg")
        shown("140 kg")
        shown("140")
        tap("Tlak na lavičke")
        shown("112.5 kg")
    }

    @Test
    fun turningTheWheelsSetsTheTest() {
        program()
        // Index 119 on the weight wheel stores 120 kg, and index 2 on the reps wheel stores 3
        // reps.
        turnWheel(0, 119)
        turnWheel(1, 2)
        tap("VYPOČÍTAŤ")
        val last = SessionStore(rule.activity).loadLast(Exercise.BENCH_PRESS)!!
        assertEquals(120.0 to 3, last.weight to last.reps)
        // 120 × 36 / 34 ≈ 127.06, which is shown to one decimal.
        shown("127.1 kg")
    }

    @Test
    fun calculateShowsResultTableRangeAndWarnings() {
        seed(Exercise.SQUAT, 100.0, 12)
        seed(Exercise.DEADLIFT, 100.0, 9)
        program()
        tap("VYPOČÍTAŤ")
        assertEquals(112.5, SessionStore(rule.activity).loadLast(Exercise.BENCH_PRESS)!!.oneRepMax, 0.05)
        // The 112.5 kg value appears twice on the results view.
        rule.onAllNodesWithText("112.5 kg").assertCountEquals(2)
        shown("68.5 kg")
        // At 5 reps only one formula applies, so no range line is shown.
        absent("ROZPTYL • 2 VZORCE (>10 OPAK.)")
        tap("Drep")
        // Squat's seeded 100 × 12 shows the two-formula range 140–144.05, to one decimal, together
        // with the estimate warning.
        shown("140 – 144.1 kg")
        shown(SlovakStrings.estimateWarning)
        tap("Mŕtvy ťah")
        // Deadlift at 9 reps shows no range line but does show the grip warning.
        absent("ROZPTYL • 2 VZORCE (>10 OPAK.)")
        shown(SlovakStrings.deadliftGripWarning)
    }

    @Test
    fun generateShowsTheTwelveWeekPlan() {
        benchPlan()
        // The start weight is the 8-rep weight of 112.5: 112.5 × 29 / 36 ≈ 90.6, which is shown as
        // 90.5.
        shown("90.5 kg • +1.5 kg/týž")
        listOf("BUDOVANIE", "INTENZITA", "VRCHOL", "TÝŽDEŇ 12", "PREGENEROVAŤ PLÁN").forEach(::shown)
        listOf("5 × 5" to 5, "4 × 4" to 4, "4 × 3" to 3).forEach { (scheme, weeks) ->
            rule.onAllNodesWithText(scheme, useUnmergedTree = true).assertCountEquals(weeks)
        }
    }

    @Test
    fun loggingAWeekMarksItAndKeepsTheLog() {
        benchPlan()
        tap("TÝŽDEŇ 1")
        shown("Plán: 5 × 5 @ 90.5 kg")
        // The first set-reps field is changed from 5 to 4, and the other sets keep the planned 5.
        rule.onAllNodes(hasSetTextAction())[0].performTextReplacement("4")
        rule.onNodeWithText("Ťažké").performClick()
        rule.onNodeWithText("Poznámka (voliteľné)").performTextInput("grip")
        rule.onNode(hasText("ULOŽIŤ") and hasAnyAncestor(isDialog())).performClick()
        shown("Zapísané")
        tap("TÝŽDEŇ 1")
        // Reopening the week shows the saved log rather than the plan defaults.
        rule.onAllNodes(hasSetTextAction())[0].assertTextEquals("4")
        rule.onAllNodes(hasSetTextAction())[1].assertTextEquals("5")
        shown("grip")
    }

    @Test
    fun saveLoadAndClearKeepEachLiftsPlan() {
        program()
        tap("NAČÍTAŤ")
        // Loading before anything is saved only shows a toast.
        assertEquals("Žiadny uložený plán", ShadowToast.getTextOfLatestToast())
        tap("VYPOČÍTAŤ")
        tap("VYTVORIŤ 12-TÝŽDŇOVÝ PLÁN")
        logWeekOne()
        tap("ULOŽIŤ")
        assertEquals("Plán uložený", ShadowToast.getTextOfLatestToast())
        // After the restart the plan and its week-1 mark are still shown before any load.
        rule.activityRule.scenario.recreate()
        program()
        shown("Zapísané")
        tap("Drep")
        // Squat has no plan of its own, so no week rows appear.
        absent("TÝŽDEŇ 1")
        tap("Tlak na lavičke")
        tap("NAČÍTAŤ")
        assertEquals("Plán načítaný", ShadowToast.getTextOfLatestToast())
        tap("ZMAZAŤ")
        // ZMAZAŤ removes the shown plan and the saved copy, so the next load finds nothing.
        absent("TÝŽDEŇ 1")
        tap("NAČÍTAŤ")
        assertEquals("Žiadny uložený plán", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun testDayShowsThreeAttemptsFromWeekTwelve() {
        benchPlan()
        shown("TESTOVACÍ DEŇ • POKUSY")
        // Week 12 weighs 90.5 + 11 × 1.5 = 107 kg, and the attempts follow the 108/112/115%
        // pattern pinned in ProgramRulesTest.
        shown("Po 12. týždni • z váhy 107 kg")
        listOf("115.5 kg", "120 kg", "123 kg").forEach(::shown)
    }
}
