/*
 * Checks the stores behind the Workout tab directly, with no UI. WorkoutLogStore keeps sessions in
 * filesDir/workouts.json, sorted by start time. ExerciseCatalog matches names, keeps recents and
 * edits custom exercises. RestTimerStore clamps durations, remembers them per exercise and alerts
 * once. RestTimer counts down in whole seconds.
 */
package com.dorrevio.ironlog

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.dorrevio.ironlog.data.BuiltInExercises
import com.dorrevio.ironlog.data.ExerciseCatalog
import com.dorrevio.ironlog.data.RestTimer
import com.dorrevio.ironlog.data.RestTimerStore
import com.dorrevio.ironlog.data.WorkoutLogStore
import com.dorrevio.ironlog.data.WorkoutSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import java.io.File

@RunWith(AndroidJUnit4::class)
class WorkoutRulesTest {
    private val ctx: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun workoutLogStoreReplacesDeletesSortsAndSurvivesABrokenFile() {
        val store = WorkoutLogStore(ctx)
        // A session is built from an id, a start time and an optional end time. "b" has no end.
        store.save(WorkoutSession("a", 1, 2))
        store.save(WorkoutSession("b", 3))
        store.save(WorkoutSession("c", 2, 5))
        // Sessions are sorted newest start first: 3, 2, 1. The session without an end is the
        // active one.
        assertEquals(listOf("b", "c", "a"), store.loadAll().map { it.id })
        assertEquals("b", store.activeSession()?.id)
        // Saving an existing id replaces that session instead of adding one. Since "b" now has an
        // end, no session is active.
        store.save(WorkoutSession("b", 3, 4, notes = "x"))
        assertEquals(3, store.loadAll().size)
        assertEquals("x", store.findById("b")?.notes)
        assertNull(store.activeSession())
        store.delete("c")
        assertEquals(listOf("b", "a"), store.loadAll().map { it.id })
        File(ctx.filesDir, "workouts.json").writeText("[{\"id\":")
        // A truncated file loads as an empty list instead of throwing.
        assertEquals(emptyList<WorkoutSession>(), store.loadAll())
        File(ctx.filesDir, "workouts.json").writeText("[{\"id\":\"a\",\"startedAt\":1,\"endedAt\":2},{\"id\":\"x\"}]")
        store.save(WorkoutSession("d", 3))
        // The entry with only an id is dropped, the valid one is kept, and a save writes over the
        // file.
        assertEquals(listOf("d", "a"), store.loadAll().map { it.id })
    }

    @Test
    fun exerciseCatalogMatchesNamesKeepsTwelveRecentsAndEditsCustoms() {
        val catalog = ExerciseCatalog(ctx)
        // The name is trimmed and matched without regard to case, so it resolves to the built-in
        // squat instead of creating a custom exercise.
        assertEquals("squat", catalog.addCustom("  sQuAt ").id)
        val carry = catalog.addCustom("Farmer Walk")
        // Adding the same name with different case returns the existing exercise.
        assertEquals(carry, catalog.addCustom("FARMER walk"))
        assertEquals(listOf(carry), catalog.customExercises())
        // Renaming also trims the new name.
        catalog.renameCustom(carry.id, " Carry ")
        assertEquals("Carry", catalog.find(carry.id)?.name)

        val used = BuiltInExercises.ALL.take(13).map { it.id }
        used.forEach { catalog.markUsed(it) }
        // Only the 12 most recently used are kept, newest first, so the first of the 13 drops out.
        assertEquals(used.drop(1).reversed(), catalog.allExercises().take(12).map { it.id })

        catalog.markUsed(carry.id)
        // Deleting a custom exercise also removes its id from the comma-separated "recent" list.
        catalog.deleteCustom(carry.id)
        assertNull(catalog.find(carry.id))
        val recent = ctx.getSharedPreferences("ironlog_exercises", 0).getString("recent", "")!!
        assertFalse(carry.id in recent.split(","))
    }

    @Test
    fun restTimerStoreClampsRemembersExpiresAndAlertsOncePerStart() {
        val timers = RestTimerStore(ctx)
        timers.start("squat", 150)
        // Adjustments are clamped to 30–900 s: 150 − 1000 gives 30, and 30 + 5000 gives 900.
        timers.adjust(-1000)
        assertEquals(30, timers.active()?.durationSec)
        timers.adjust(5000)
        assertEquals(900, timers.active()?.durationSec)
        // The adjusted length is remembered per exercise, and other exercises keep the default.
        assertEquals(900, timers.durationFor("squat"))
        assertEquals(RestTimerStore.DEFAULT_SECONDS, timers.durationFor("bench_press"))

        val timer = timers.active()!!
        assertTrue(timers.consumeFinishedAlert(timer))
        // The finished alert fires once per timer start. A copy with a different start time counts
        // as a new start.
        assertFalse(timers.consumeFinishedAlert(timer))
        assertTrue(timers.consumeFinishedAlert(timer.copy(startedAt = timer.startedAt + 1)))

        val prefs = ctx.getSharedPreferences("ironlog_rest", 0)
        // A start time more than two hours in the past makes the stored timer expire, so active()
        // returns null.
        prefs.edit().putLong("started_at", System.currentTimeMillis() - 2 * 3_600_000L - 1_000).commit()
        assertNull(timers.active())
    }

    @Test
    fun restTimerRemainingTruncatesAndStopsAtZero() {
        val timer = RestTimer("squat", startedAt = 10_000, durationSec = 90)
        // Elapsed time is truncated to whole seconds. After 999 ms, 90 s remain, and after 2999
        // ms, 88 s remain.
        assertEquals(90, timer.remainingSec(10_999))
        assertEquals(88, timer.remainingSec(12_999))
        // Long after the end the remaining time is 0, not negative.
        assertEquals(0, timer.remainingSec(1_000_000))
        assertTrue(timer.isFinished(1_000_000))
        // At 89.999 s elapsed the timer is not yet finished.
        assertFalse(timer.isFinished(99_999))
    }
}
