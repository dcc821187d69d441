/*
 * Pins down the rules under the Program tab, calling them directly against the Robolectric
 * application context with no UI. Calculations supplies the one-rep-max estimates, rep table,
 * weekly increments, test-day attempts and the 12-week plan. The later numbers follow from the
 * earlier ones: the 100 kg bench plan starts at the 8-rep table weight and adds the bench
 * increment for 100 kg. TrainingStore keeps one plan per lift in the "ironlog_training"
 * preferences and migrates a legacy key. SessionStore keeps the last five tests per lift as a
 * delimited string.
 */
package com.dorrevio.ironlog

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.dorrevio.ironlog.data.Calculations
import com.dorrevio.ironlog.data.Calculations.OneRmFormula.EPLEY
import com.dorrevio.ironlog.data.Exercise.BENCH_PRESS
import com.dorrevio.ironlog.data.Exercise.DEADLIFT
import com.dorrevio.ironlog.data.Exercise.SQUAT
import com.dorrevio.ironlog.data.Feeling
import com.dorrevio.ironlog.data.Session
import com.dorrevio.ironlog.data.SessionStore
import com.dorrevio.ironlog.data.TrainingStore
import com.dorrevio.ironlog.data.WorkoutLog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith

/** The rules the Program tab rests on: the strength math, the plan store and the test store. */
@RunWith(AndroidJUnit4::class)
class ProgramRulesTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * The raw preferences file is opened here so the tests can plant legacy or broken entries
     * under the keys TrainingStore reads.
     */
    private val training = context.getSharedPreferences("ironlog_training", Context.MODE_PRIVATE)
    /**
     * The fixture is a generated bench plan whose first week carries a log, so store round trips
     * must also keep logs.
     */
    private val plan = Calculations.generateProgram(100.0, BENCH_PRESS).let { p ->
        p.copy(weeks = p.weeks.mapIndexed { i, w -> if (i == 0) w.copy(log = WorkoutLog(listOf(5, 5, 4, 4, 3), Feeling.HARD, "grip", 7L)) else w })
    }

    @Test
    fun oneRepMaxFormulasAndRange() {
        // Brzycki's formula is weight × 36 / (37 − reps): 100 × 36 / 32 = 112.5. Epley's is weight
        // × (1 + reps / 30): 100 × 1.4 = 140.
        assertEquals(112.5, Calculations.brzyckiOneRepMax(100.0, 5), 0.05)
        assertEquals(140.0, Calculations.epleyOneRepMax(100.0, 12), 1e-9)
        // For a single rep Epley gives back the weight itself, 100, not 100 × (1 + 1/30).
        assertEquals(100.0, Calculations.epleyOneRepMax(100.0, 1), 1e-9)
        // At 10 reps the range collapses to one value, so both ends are equal.
        val (same, alsoSame) = Calculations.oneRepMaxRange(100.0, 10)
        assertEquals(same, alsoSame, 0.0)
        // At 12 reps the low end is Epley's 140, and the high end, rounded to hundredths, is
        // 144.05.
        val (low, high) = Calculations.oneRepMaxRange(100.0, 12)
        assertEquals(140.0 to 144.05, low to Math.round(high * 100) / 100.0)
        // From 37 reps Brzycki's denominator is no longer positive: the weight itself is returned.
        assertEquals(100.0, Calculations.brzyckiOneRepMax(100.0, 37), 0.0)
        // The formula choice switches at the 10/11 rep boundary: Brzycki up to 10 reps, Epley from
        // 11.
        assertEquals(Calculations.OneRmFormula.BRZYCKI to EPLEY, Calculations.formulaFor(10) to Calculations.formulaFor(11))
    }

    @Test
    fun weightForRepsClampsAndTheTableRoundsToHalfKilos() {
        // Reps above 15 are clamped to 15, and 0 reps returns the one-rep max unchanged.
        assertEquals(Calculations.weightForReps(100.0, 15), Calculations.weightForReps(100.0, 40), 0.0)
        assertEquals(100.0, Calculations.weightForReps(100.0, 0), 0.0)
        val table = Calculations.repTable(100.0)
        // The table has one row for each rep count from 1 to 15, and each weight is rounded to
        // half a kilo.
        assertEquals((1..15).toList(), table.map { it.first })
        // Row index 7 is 8 reps: 100 × 29 / 36 ≈ 80.56, which is shown as 80.5.
        assertEquals(80.5, table[7].second, 0.0)
        // With Epley, 12 reps gives 100 / 1.4 ≈ 71.43, which is shown as 71.5.
        assertEquals(71.5, Calculations.repTable(100.0, EPLEY)[11].second, 0.0)
    }

    @Test
    fun incrementBandsScaleWithTheStrengthFactor() {
        // For bench the band edges are inclusive at 140, 180 and 235 kg. Each step up past an edge
        // adds 0.5 kg, from 1.5 to 3.0.
        val bench = listOf(140.0, 141.0, 180.0, 181.0, 235.0, 236.0).map { Calculations.weeklyIncrement(it, BENCH_PRESS) }
        assertEquals(listOf(1.5, 2.0, 2.0, 2.5, 2.5, 3.0), bench)
        // The same bands are scaled per lift: squat gives 2.5 at 200 kg and deadlift gives 3.0 at
        // 240 kg.
        assertEquals(2.5, Calculations.weeklyIncrement(200.0, SQUAT), 0.0)
        assertEquals(3.0, Calculations.weeklyIncrement(240.0, DEADLIFT), 0.0)
    }

    @Test
    fun testDayAttemptsRoundToHalfKilos() {
        // Both cases fit 108%, 112% and 115% of the input, rounded to half a kilo. For 107 kg that
        // is 115.56 → 115.5, 119.84 → 120 and 123.05 → 123.
        assertEquals(Triple(108.0, 112.0, 115.0), Calculations.maxTestAttempts(100.0))
        assertEquals(Triple(115.5, 120.0, 123.0), Calculations.maxTestAttempts(107.0))
    }

    @Test
    fun planStartsAtTheEightRepWeightWithItsScheme() {
        val p = Calculations.generateProgram(100.0, BENCH_PRESS)
        // The start weight is the 8-rep table weight (80.5), and the increment is the bench band
        // for 100 kg (1.5).
        assertEquals(listOf(80.5, 1.5, 100.0), listOf(p.startWeight, p.increment, p.oneRepMax))
        assertEquals((1..12).toList(), p.weeks.map { it.weekNumber })
        // The scheme is 5 × 5 for weeks 1–5, 4 × 4 for weeks 6–9, and 4 sets of 3 for weeks 10–12.
        assertEquals(List(5) { 5 to 5 } + List(4) { 4 to 4 } + List(3) { 4 to 3 }, p.weeks.map { it.sets to it.reps })
        // The weight rises by a fixed step each week, so week 12 is 80.5 + 11 × 1.5 = 97.
        assertEquals((0..11).map { 80.5 + it * 1.5 }, p.weeks.map { it.weight })
    }

    @Test
    fun trainingStoreKeepsPlansPerLiftWithLogsAndMigratesTheLegacyKey() {
        val store = TrainingStore(context)
        store.save(BENCH_PRESS, plan)
        assertEquals(plan, store.load(BENCH_PRESS))
        // A saved bench plan does not show up for another lift.
        assertNull(store.load(SQUAT))
        // The legacy "plan" key moves to bench's own key, and only for bench.
        val raw = training.getString("plan_bench", null)
        // This stages the legacy layout by moving the stored JSON from "plan_bench" to the plain
        // "plan" key.
        training.edit().remove("plan_bench").putString("plan", raw).commit()
        // Loading squat must leave the legacy key in place, so the next bench load can still
        // migrate it.
        assertNull(store.load(SQUAT))
        assertEquals(plan, store.load(BENCH_PRESS))
        // After the bench load, "plan" is gone and "plan_bench" holds the same JSON again.
        assertEquals(null to raw, training.getString("plan", null) to training.getString("plan_bench", null))
        // clear also removes a legacy plan, so nothing can come back.
        training.edit().putString("plan", raw).commit()
        store.clear(BENCH_PRESS)
        assertNull(store.load(BENCH_PRESS))
        assertFalse(training.contains("plan"))
    }

    @Test
    fun undecodablePlanLoadsAsNull() {
        // A plan that decodes without its required fields loads as null instead of throwing.
        training.edit().putString("plan_squat", "{\"weeks\":[]}").commit()
        assertNull(TrainingStore(context).load(SQUAT))
    }

    @Test
    fun sessionStoreKeepsTheNewestFiveAndSkipsBadEntries() {
        val store = SessionStore(context)
        (1L..6L).forEach { store.save(SQUAT, Session(100.0, 5, 112.5, it)) }
        // Six saves keep only the newest five, ordered newest first, so timestamp 1 drops out.
        assertEquals(listOf(6L, 5L, 4L, 3L, 2L), store.loadHistory(SQUAT).map { it.timestamp })
        assertEquals(6L, store.loadLast(SQUAT)!!.timestamp)
        // History lives in "ironlog_prefs" under "<lift>_history". Entries are split by ';' and
        // fields by '|' as weight, reps, one-rep max and timestamp.
        context.getSharedPreferences("ironlog_prefs", Context.MODE_PRIVATE).edit()
            .putString("bench_history", "100.0|5|112.5|1;bad;100.0|x|112.5|2;90.0|3").commit()
        // Entries that do not parse are skipped: a bare word, a non-numeric rep count and a
        // two-field entry. Only the first entry survives.
        assertEquals(listOf(Session(100.0, 5, 112.5, 1L)), store.loadHistory(BENCH_PRESS))
    }
}
