/*
 * Checks the Progress tab against workouts written straight into WorkoutLogStore. Per exercise it
 * shows best one-rep-max estimate, total volume, session count, last date and two charts. It also
 * checks the export actions. Sharing writes a JSON file under cacheDir/exports and starts a
 * chooser around a send intent, with a FileProvider URI. Copying puts the same JSON on the
 * clipboard. Exercise names in the export follow the app language, and a store holding only an
 * unfinished workout yields a toast instead of any export.
 */
package com.dorrevio.ironlog

import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.core.content.FileProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.dorrevio.ironlog.data.WorkoutExporter
import com.dorrevio.ironlog.data.WorkoutLogStore
import com.dorrevio.ironlog.data.day
import com.dorrevio.ironlog.data.entry
import com.dorrevio.ironlog.data.workout
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.text.DateFormat
import java.util.Date
import java.util.Locale

@RunWith(AndroidJUnit4::class)
class ProgressScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Each access builds a new store on the current activity.
     */
    private val store get() = WorkoutLogStore(rule.activity)

    private fun logWorkouts() {
        // Bench is logged as 100 × 5 on day 0 and as 110 × 1 plus 80 × 5 on day 2. "goblet_x" is
        // logged as 20 × 10 on day 0.
        store.save(workout("s1", 0, entry("bench_press", 100.0 to 5), entry("goblet_x", 20.0 to 10)))
        store.save(workout("s2", 2, entry("bench_press", 110.0 to 1, 80.0 to 5)))
    }

    private fun tap(text: String) = rule.onNodeWithText(text).performScrollTo().performClick()

    @Test
    fun showsStatsAndChartsOfChosenExerciseAndSwitches() {
        logWorkouts()
        rule.onNodeWithText("PROGRES").performClick()
        rule.onNodeWithText("Tlak na lavičke").assertIsDisplayed()
        // The best estimate is 112.5 from 100 × 5, above 110 × 1. Volume is 500 + 110 + 400 = 1010
        // over 2 sessions.
        listOf("112.5", "1010", "2", "OSOBNÉ MAX", "CELKOVÝ OBJEM (KG)", "TRÉNINGOV").forEach {
            rule.onNodeWithText(it).assertIsDisplayed()
        }
        // The last-workout date is formatted in the medium style for sk-SK, from the day-2
        // workout.
        val last = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale("sk", "SK")).format(Date(day(2)))
        rule.onNodeWithText("Posledný tréning: $last").assertExists()
        // The 1RM chart points are 112.5 and 110 kg, and the first session's volume is 500 kg.
        listOf("ODHAD 1RM V ČASE", "112.5 kg", "110 kg", "OBJEM V ČASE", "500 kg").forEach {
            rule.onNodeWithText(it).assertExists()
        }
        // "goblet_x" shows its id as the name. 20 × 36 / 27 ≈ 26.7 as its estimate, 200 kg of
        // volume and 1 session.
        tap("goblet_x")
        listOf("26.7", "200", "1").forEach { rule.onNodeWithText(it).assertIsDisplayed() }
    }

    @Test
    fun withNothingLoggedShowsNoData() {
        rule.onNodeWithText("PROGRES").performClick()
        rule.onNodeWithText("Žiadne dáta").assertIsDisplayed()
        rule.onNodeWithText("Zapíš aspoň jeden ukončený tréning s týmto cvikom.").assertIsDisplayed()
    }

    @Test
    fun shareWritesFileAndStartsChooserAndCopyFillsClipboard() {
        // FileProvider caches its roots statically; each Robolectric test has a new cacheDir.
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
            .let { (it.get(null) as MutableMap<*, *>).clear() }
        logWorkouts()
        rule.onNodeWithText("PROGRES").performClick()
        // The file name is fixed by WorkoutExporter.suggestedFileName(), so the test can find the
        // file under cacheDir/exports.
        tap("ZDIEĽAŤ SÚBOR")
        val chooser = shadowOf(rule.activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("application/json", send.type)
        // The send intent carries the JSON file as a stream and a short text summary of all stored
        // workouts.
        assertEquals(WorkoutExporter.shortSummary(store.loadAll()), send.getStringExtra(Intent.EXTRA_TEXT))
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("com.dorrevio.ironlog.fileprovider", uri.authority)
        val file = File(rule.activity.cacheDir, "exports/" + WorkoutExporter.suggestedFileName())
        val json = JSONObject(file.readText())
        assertEquals("ironlog.workout-export", json.getString("schema"))
        val sessions = json.getJSONArray("sessions")
        assertEquals(2, sessions.length())
        // The export writes the Slovak display name for the bench_press id, since the app is in
        // Slovak at this point.
        assertEquals("Tlak na lavičke", sessions.getJSONObject(0).getJSONArray("entries").getJSONObject(0).getString("exerciseName"))

        rule.onNodeWithText("EN").performClick()
        tap("COPY")
        assertEquals("Copied to clipboard", ShadowToast.getTextOfLatestToast())
        val clip = rule.activity.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text
        val copied = JSONObject(clip.toString()).getJSONArray("sessions")
        // After switching to English, the copied sessions match the shared ones except for the
        // exercise name.
        assertEquals(sessions.toString().replace("Tlak na lavičke", "Bench Press"), copied.toString())
    }

    @Test
    fun exportWithNoFinishedWorkoutSaysNothingToExport() {
        // The only workout is still open, so there is nothing finished to export.
        store.save(workout("open", 0, entry("bench_press", 100.0 to 5), open = true))
        rule.onNodeWithText("PROGRES").performClick()
        tap("ZDIEĽAŤ SÚBOR")
        tap("KOPÍROVAŤ")
        assertNull(shadowOf(rule.activity).nextStartedActivity)
        // Both actions show a toast and neither starts an activity.
        assertEquals(2, ShadowToast.shownToastCount())
        assertEquals("Zatiaľ nie je čo exportovať", ShadowToast.getTextOfLatestToast())
    }
}
