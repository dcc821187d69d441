/*
 * Unit tests for WorkoutExporter and ProgressAnalytics built on fixed sessions made by the small
 * builders. Sessions are placed a whole number of days from a fixed noon base, and all sets are
 * marked HARD. The lookup resolves "c1" to a custom exercise and any other id through
 * BuiltInExercises, so "mystery" stays unresolved. Open workouts (no end time) are expected to be
 * left out of export, summaries and progress.
 */
package com.dorrevio.ironlog.data

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test

/** Noon UTC on 2026-01-01 plus [day] days. */
internal fun day(day: Int) = 1_767_268_800_000L + day * 86_400_000L

internal fun entry(id: String, vararg sets: Pair<Double, Int>) =
    ExerciseEntry(id, sets.map { LoggedSet(it.first, it.second, SetFeeling.HARD) })

/** A workout started on [d]; finished an hour later unless [open]. */
internal fun workout(id: String, d: Int, vararg entries: ExerciseEntry, open: Boolean = false) =
    WorkoutSession(id, day(d), if (open) null else day(d) + 3_600_000, entries.toList())

class ProgressRulesTest {
    private val custom = ExerciseDef("c1", "Goblet", isCustom = true)
    // Any id other than "c1" goes to BuiltInExercises, so "mystery" shows how unknown ids are
    // handled.
    private val lookup: (String) -> ExerciseDef? = { if (it == "c1") custom else BuiltInExercises.find(it) }

    // ---- WorkoutExporter ----

    @Test
    fun exportLeavesOutOpenWorkoutOrdersSessionsAndSkipsEntriesWithoutSets() {
        val json = JSONObject(
            WorkoutExporter.export(
                listOf(
                    workout("late", 2, entry("bench_press", 100.0 to 5)),
                    workout("open", 3, entry("bench_press", 100.0 to 5), open = true),
                    workout("early", 0, entry("squat"), entry("mystery", 50.0 to 1)),
                ),
                lookup,
            ),
        )
        val sessions = json.getJSONArray("sessions")
        // "open" has no end time and is left out; the rest are sorted by start, day 0 before day
        // 2, whatever the input order.
        assertEquals(listOf("early", "late"), (0 until sessions.length()).map { sessions.getJSONObject(it).getString("id") })
        val early = sessions.getJSONObject(0).getJSONArray("entries")
        // The squat entry with no sets is dropped and the unresolved "mystery" entry is kept under
        // its raw id.
        assertEquals(1, early.length())
        assertEquals("mystery", early.getJSONObject(0).getString("exerciseName"))
        assertEquals(2, json.getJSONObject("summary").getInt("sessionCount"))
    }

    @Test
    fun exportedExercisesCarryNameCustomFlagAndBestSet() {
        val ex = JSONObject(
            WorkoutExporter.export(
                listOf(workout("a", 0, entry("bench_press", 100.0 to 5, 120.0 to 1, 90.0 to 8), entry("c1", 20.0 to 10), entry("mystery", 5.0 to 1))),
                lookup,
            ) { it.name.uppercase() },
        ).getJSONArray("exercises")
        val bench = ex.getJSONObject(0)
        assertEquals("BENCH PRESS", bench.getString("name"))
        assertEquals(false, bench.getBoolean("isCustom"))
        // Best set is the heaviest weight, not the largest volume: 120×1 beats 100×5 (500) and
        // 90×8 (720).
        assertEquals(120.0, bench.getJSONObject("bestSet").getDouble("weightKg"), 0.0)
        assertEquals(1, bench.getJSONObject("bestSet").getInt("reps"))
        assertEquals("GOBLET", ex.getJSONObject(1).getString("name"))
        assertEquals(true, ex.getJSONObject(1).getBoolean("isCustom"))
        // The name mapper only applies to resolved exercises; the unknown id is exported unchanged
        // and not marked custom.
        assertEquals("mystery", ex.getJSONObject(2).getString("name"))
        assertEquals(false, ex.getJSONObject(2).getBoolean("isCustom"))
    }

    @Test
    fun shortSummaryCountsFinishedWorkoutsAndRoundsVolume() {
        val a = workout("a", 0, entry("squat", 33.33 to 3))
        val b = workout("b", 2, entry("squat", 10.25 to 2))
        val open = workout("o", 3, entry("squat", 500.0 to 5), open = true)
        // With only an open workout there is nothing finished to summarise.
        assertEquals("IronLog — no workouts logged yet", WorkoutExporter.shortSummary(listOf(open)))
        assertEquals(
            "IronLog — 1 workouts, 1 sets, 100 kg total volume (2026-01-01 → 2026-01-01)",
            WorkoutExporter.shortSummary(listOf(a)),
        )
        // Volume is 33.33×3 + 10.25×2 = 99.99 + 20.5 = 120.49, shown rounded to 120.5; alone,
        // 99.99 shows as 100. The date range runs from the earliest to the latest finished
        // workout, regardless of input order.
        assertEquals(
            "IronLog — 2 workouts, 2 sets, 120.5 kg total volume (2026-01-01 → 2026-01-03)",
            WorkoutExporter.shortSummary(listOf(b, open, a)),
        )
    }

    // ---- ProgressAnalytics ----

    @Test
    fun progressLeavesOutOpenWorkoutsCountsFirstEntryAndOrdersByTime() {
        val sessions = listOf(
            workout("late", 2, entry("bench_press", 100.0 to 5), entry("bench_press", 200.0 to 5)),
            workout("open", 3, entry("bench_press", 300.0 to 5), entry("squat", 100.0 to 5), open = true),
            workout("early", 0, entry("bench_press"), entry("bench_press", 80.0 to 5)),
        )
        val points = ProgressAnalytics.progressFor(sessions, "bench_press")
        // One entry per session counts: "late" gives 100×5 = 500 and ignores its 200×5 entry; in
        // "early" the empty entry is passed over and 80×5 gives 400.
        assertEquals(listOf(day(0), day(2)), points.map { it.timestamp })
        assertEquals(listOf(400.0, 500.0), points.map { it.totalVolume })
        assertEquals(listOf(80.0, 100.0), points.map { it.bestWeight })
        // Squat appears only in the open workout, so it is not listed.
        assertEquals(listOf("bench_press"), ProgressAnalytics.loggedExerciseIds(sessions))
    }
}
