/*
 * Drives the whole app through MainActivity in Compose UI tests to check the workout screen end to
 * end: starting a workout, the exercise picker, logging and editing sets, the rest timer,
 * finishing or discarding, the history list and the tip-of-day card. Most tests seed state
 * straight into WorkoutLogStore, RestTimerStore or TipsPrefs, then call restart() so the recreated
 * activity reads it. After acting through the UI they check both what is on screen and what the
 * stores now hold. The small helpers find nodes by their visible Slovak strings from S, so the
 * tests follow any change to those strings.
 */
package com.dorrevio.ironlog

import androidx.compose.ui.semantics.SemanticsProperties.Text
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.dorrevio.ironlog.data.ExerciseCatalog
import com.dorrevio.ironlog.data.ExerciseEntry
import com.dorrevio.ironlog.data.LoggedSet
import com.dorrevio.ironlog.data.RestTimerStore
import com.dorrevio.ironlog.data.SetFeeling
import com.dorrevio.ironlog.data.TipsPrefs
import com.dorrevio.ironlog.data.WorkoutLogStore
import com.dorrevio.ironlog.data.WorkoutSession
import com.dorrevio.ironlog.ui.SlovakStrings as S
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast

@RunWith(AndroidJUnit4::class)
class WorkoutScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * A getter, not a stored value, so each use builds a new WorkoutLogStore on the current
     * activity; after restart() it reads what the recreated activity has saved.
     */
    private val store get() = WorkoutLogStore(rule.activity)

    /**
     * Scrolls the node into view before clicking, for content inside the scrolling screen; press()
     * skips the scroll and is used for dialog buttons.
     */
    private fun tap(text: String) = rule.onNodeWithText(text).performScrollTo().performClick()
    private fun press(text: String) = rule.onNodeWithText(text).performClick()
    /**
     * Restricts the match to nodes inside a dialog, so a label that also appears on the screen
     * behind it still resolves to a single node.
     */
    private fun inDialog(text: String) = rule.onNode(hasText(text) and hasAnyAncestor(isDialog()))
    private fun seen(text: String) = rule.onNodeWithText(text).assertExists()
    private fun gone(text: String) = rule.onNodeWithText(text).assertDoesNotExist()
    /**
     * Editable text nodes in semantics order; in the set editor index 0 is the weight and index 1
     * the reps, as the assertions below rely on.
     */
    private fun field(i: Int) = rule.onAllNodes(hasSetTextAction())[i]
    /**
     * Reads the one on-screen text shaped like m:ss and converts it to seconds, e.g. "2:30" gives
     * 2 * 60 + 30 = 150.
     */
    private fun left(): Int {
        val mss = SemanticsMatcher("m:ss") { n -> n.config.getOrNull(Text)?.any { it.text.matches(Regex("\\d+:\\d\\d")) } == true }
        val t = rule.onNode(mss).fetchSemanticsNode().config[Text][0].text
        return t.substringBefore(':').toInt() * 60 + t.substringAfter(':').toInt()
    }
    private fun restart() = rule.activityRule.scenario.recreate()
    private fun set(w: Double, r: Int) = LoggedSet(w, r, SetFeeling.MODERATE)

    @Test
    fun startingAWorkoutShowsTheActiveCardAndSurvivesRestart() {
        tap(S.workoutNoneActive)
        seen(S.workoutActive)
        seen(S.workoutNeedExercise)
        seen(S.inProgress)
        restart()
        seen(S.workoutActive)
        gone(S.workoutNoneActive)
    }

    @Test
    fun pickerSearchesCreatesCustomAndAddsEachExerciseOnce() {
        tap(S.workoutNoneActive)
        tap("+ ${S.workoutAddExercise}")
        // A lowercase query must still match "Drep" while filtering out an unrelated exercise.
        rule.onNodeWithText(S.exercisePickerSearch).performTextInput("drep")
        gone("Rumunský mŕtvy ťah")
        inDialog("Drep").performClick()
        tap("+ ${S.workoutAddExercise}")
        rule.onNodeWithText(S.exercisePickerSearch).performTextInput("Farmer walk")
        inDialog("+ ${S.exercisePickerCreate}").performClick()
        seen(S.customExerciseTitle)
        // A name that is only whitespace must keep Add disabled.
        rule.onNodeWithText(S.customExerciseName).performTextReplacement(" ")
        rule.onNodeWithText(S.addLabel).assertIsNotEnabled()
        rule.onNodeWithText(S.customExerciseName).performTextReplacement("Farmer walk")
        press(S.addLabel)
        tap("+ ${S.workoutAddExercise}")
        seen(S.customTag)
        // Picking "Drep" a second time must not add it again, so the session keeps exactly two
        // entries.
        inDialog("Drep").performClick()
        val catalog = ExerciseCatalog(rule.activity)
        val ids = store.activeSession()!!.entries.map { it.exerciseId }
        assertEquals(listOf("squat", catalog.customExercises().single().id), ids)
        // The catalog is expected to list these same two exercises first, in the same order.
        assertEquals(listOf("squat", ids[1]), catalog.allExercises().take(2).map { it.id })
    }

    @Test
    // The set editor is taller than the default 470dp test screen; its delete button needs room.
    @org.robolectric.annotation.Config(qualifiers = "h900dp")
    fun setsAreAddedFromThePrefillEditedAndDeleted() {
        // A finished earlier session gives the prefill for the next squat set; "now" has no end
        // time, so it is the active workout.
        store.save(WorkoutSession("old", 1_000, 2_000, listOf(ExerciseEntry("squat", listOf(set(100.0, 5))))))
        store.save(WorkoutSession("now", 5_000, entries = listOf(ExerciseEntry("squat"))))
        restart()
        tap("+ ${S.workoutAddSet}")
        // The weight field is prefilled with 100 from the last logged squat set.
        field(0).assertTextEquals("100")
        field(0).performTextReplacement("")
        rule.onNodeWithText(S.save).assertIsNotEnabled()
        field(0).performTextReplacement("90")
        press(S.save)
        // Saving a set starts the rest timer.
        seen(S.restLabel)
        tap("+ ${S.workoutAddSet}")
        // The prefill now comes from the set just saved (90), not from the older session.
        field(0).assertTextEquals("90")
        press(S.cancel)
        tap("${S.setLabel} 1: 90 kg × 5")
        seen(S.editSetTitle)
        field(1).performTextReplacement("8")
        press(S.save)
        // Only the reps changed (5 to 8); the stored set keeps weight 90.
        assertEquals(listOf(set(90.0, 8)), store.findById("now")!!.entries[0].sets)
        tap("${S.setLabel} 1: 90 kg × 8")
        inDialog(S.deleteLabel).performClick()
        gone("${S.setLabel} 1: 90 kg × 8")
        tap(S.removeExercise)
        seen(S.workoutNeedExercise)
        assertEquals(emptyList<ExerciseEntry>(), store.findById("now")!!.entries)
    }

    @Test
    fun restTimerShowsTimeLeftAdjustsAndEnds() {
        // Turns off the tip-of-day card so it does not crowd the rest timer row.
        TipsPrefs(rule.activity).tipOfDayEnabled = false
        val timers = RestTimerStore(rule.activity)
        timers.start("squat", 150)
        restart()
        seen(S.restLabel)
        seen("Drep")
        val first = left()
        // Some time passes between start and the first read, so the 150 s timer may already show a
        // little less.
        assertTrue(first in 140..150)
        // The remaining time follows the wall clock (the timer start is stored as
        // currentTimeMillis, as the edit below shows), so real time must pass; the clock advance
        // then lets the UI redraw.
        Thread.sleep(1_100)
        rule.mainClock.advanceTimeBy(1_000)
        assertTrue(left() < first)
        val before = left()
        tap("+")
        // "+" adds 30 s; a second boundary may pass between the two reads, hence 29..30.
        assertTrue(left() - before in 29..30)
        assertEquals(180, timers.durationFor("squat"))
        tap("−")
        assertEquals(150, timers.durationFor("squat"))
        // Moves the timer start 200 s into the past, beyond the 150 s duration, so the recreated
        // screen shows it as finished at 0:00.
        rule.activity.getSharedPreferences("ironlog_rest", 0).edit()
            .putLong("started_at", System.currentTimeMillis() - 200_000).commit()
        restart()
        seen(S.restDoneLabel)
        seen("0:00")
        // Once the finished timer has been shown, consumeFinishedAlert is expected to return false
        // for it.
        assertFalse(timers.consumeFinishedAlert(timers.active()!!))
        tap("✕")
        gone(S.restDoneLabel)
        // Dismissing with ✕ clears the timer from the store, not only from the screen.
        assertEquals(null, timers.active())
    }

    @Test
    fun finishSavesOrDiscardsAnEmptyWorkoutAndDiscardDeletes() {
        tap(S.workoutNoneActive)
        // A workout with no exercises is discarded on finish rather than saved.
        tap(S.workoutFinish)
        assertEquals(S.workoutDiscarded, ShadowToast.getTextOfLatestToast())
        seen(S.workoutEmpty)
        store.save(WorkoutSession("w", 1_000, entries = listOf(ExerciseEntry("squat", listOf(set(100.0, 5))))))
        restart()
        tap(S.workoutFinish)
        // With at least one logged set, finishing saves the workout and sets endedAt.
        assertEquals(S.workoutSaved, ShadowToast.getTextOfLatestToast())
        assertNotNull(store.findById("w")!!.endedAt)
        tap(S.workoutNoneActive)
        tap(S.workoutDiscard)
        assertEquals(S.workoutDiscarded, ShadowToast.getTextOfLatestToast())
        // Discarding the new empty workout deletes only it; the finished "w" stays.
        assertEquals(listOf("w"), store.loadAll().map { it.id })
    }

    @Test
    fun historyListsWorkoutsNewestFirstAndDeletesOnlyOnConfirm() {
        val squats = ExerciseEntry("squat", listOf(set(100.0, 5), set(100.0, 5)))
        // Lasts 45 minutes; volume is 2 sets × 100 kg × 5 reps = 1000 kg, matching the summary
        // line checked below.
        store.save(WorkoutSession("a", 1_000, 1_000 + 45 * 60_000, listOf(squats)))
        store.save(WorkoutSession("b", 9_000_000, 9_600_000, listOf(ExerciseEntry("bench_press"))))
        restart()
        seen("45 ${S.minUnit}")
        seen("2 ${S.setsShort} · 1000 kg ${S.volLabel}")
        val top = { t: String -> rule.onNodeWithText(t).fetchSemanticsNode().positionInRoot.y }
        // "b" started later, so its card (bench press) sits above the squat card.
        assertTrue(top("Tlak na lavičke") < top("Drep"))
        // The first delete button belongs to the newest workout, "b".
        rule.onAllNodesWithText(S.deleteLabel).onFirst().performClick()
        seen(S.deleteWorkoutBody)
        press(S.cancel)
        // Cancel in the confirm dialog must leave both workouts stored.
        assertEquals(2, store.loadAll().size)
        rule.onAllNodesWithText(S.deleteLabel).onFirst().performClick()
        inDialog(S.deleteLabel).performClick()
        assertEquals(listOf("a"), store.loadAll().map { it.id })
        gone("Tlak na lavičke")
        tap(S.deleteLabel)
        inDialog(S.deleteLabel).performClick()
        seen(S.workoutEmpty)
        seen(S.workoutEmptyHint)
    }

    @Test
    fun tipOfTheDayOpensTheTipsTabAndCloseHidesItForToday() {
        // Computes the same tip the screen picks for today, so the test does not depend on which
        // day it runs.
        val tip = TipsPrefs.tipForDay(S.tips, TipsPrefs.dayIndex())!!
        seen(S.learnTipOfDayTitle)
        seen(S.learnFooter)
        tap(tip.title)
        // The Tips tab opens on that tip, shown open and in view.
        rule.onNodeWithText(tip.body, substring = true).assertIsDisplayed()
        press(S.tabWorkout)
        // This ✕ closes the tip-of-day card on the workout tab; its dismissal must still hold
        // after restart.
        tap("✕")
        gone(S.learnTipOfDayTitle)
        restart()
        gone(S.learnTipOfDayTitle)
    }
}
