/*
 * Turns workout sessions into a pretty-printed JSON export, a one-line text recap and a dated file
 * name. export drops active sessions and sorts the rest by start time. It then builds the
 * conventions, summary, per-exercise stats and full session detail from that one finished list, so
 * every section describes the same workouts. Exercise ids resolve through the caller's lookup and
 * nameResolver, and fall back to the raw id when no definition is found.
 */
package com.dorrevio.ironlog.data

import com.dorrevio.ironlog.AppVersion
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

/**
 * Builds a single, self-describing JSON document of the full training log for
 * external analysis. Everything needed to interpret the numbers is bundled in
 * the file itself — units, the 1RM formula, the effort scale, plus pre-computed
 * summary and per-exercise trend sections.
 */
object WorkoutExporter {

    /**
     * Written at the top of every export so a reader can recognise the document format and its
     * version before parsing the rest.
     */
    private const val SCHEMA = "ironlog.workout-export"
    private const val SCHEMA_VERSION = 1

    /**
     * Each read of this getter builds a new SimpleDateFormat, because that class keeps mutable
     * state and is not thread-safe. Pattern XXX writes the offset as, for example, +02:00, or Z
     * for UTC, in the default time zone.
     */
    private val isoFormat: SimpleDateFormat
        get() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US)
    private val dateOnlyFormat: SimpleDateFormat
        get() = SimpleDateFormat("yyyy-MM-dd", Locale.US)

    /**
     * @param lookup resolves a stable exercise id to its definition (built-in or
     * custom). Unknown ids fall back to showing the raw id.
     * @param nameResolver maps a definition to the display name used in the export.
     */
    fun export(
        sessions: List<WorkoutSession>,
        lookup: (String) -> ExerciseDef?,
        nameResolver: (ExerciseDef) -> String = { it.name },
    ): String {
        // The chronological order set here is relied on later: exerciseStats takes first() and
        // last() as firstSeen and lastSeen, and sessions[] and every progressTrend come out oldest
        // first.
        val done = sessions.filterNot { it.isActive }.sortedBy { it.startedAt }
        val root = JSONObject().apply {
            put("schema", SCHEMA)
            put("schemaVersion", SCHEMA_VERSION)
            put(
                "readme",
                "IronLog strength-training export. One JSON document containing every logged\n" +
                    "workout, every individual set, and pre-computed aggregates.\n\n" +
                    "Structure:\n" +
                    "  conventions  - units, the 1RM formula used, and the 1-5 effort scale legend.\n" +
                    "  summary      - totals across the whole log.\n" +
                    "  exercises[]  - one object per exercise ever logged, with its best set,\n" +
                    "                 lifetime totals, and progressTrend[] (one point per session,\n" +
                    "                 chronological) suitable for plotting or trend analysis.\n" +
                    "  sessions[]   - full detail, chronological. Each session has entries[] (one\n" +
                    "                 per exercise) and each entry has sets[] with weight, reps,\n" +
                    "                 effort rating, volume and estimated 1RM for that single set.\n\n" +
                    "Notes for analysis: estimatedOneRmKg is a derived estimate, not a tested max.\n" +
                    "Effort ratings are subjective. Volume (weight x reps) is the most reliable\n" +
                    "signal for training load; estimated 1RM is the better signal for strength trend."
            )
            // exportedAt is the moment of export, not of any workout.
            put("exportedAt", isoFormat.format(Date()))
            put("app", JSONObject().apply {
                put("name", "IronLog")
                put("version", AppVersion.NAME)
            })
            put("conventions", conventions())
            put("summary", summary(done))
            put("exercises", exerciseStats(done, lookup, nameResolver))
            put("sessions", sessionsArray(done, lookup, nameResolver))
        }
        // The indent factor 2 pretty-prints the document with two-space nesting.
        return root.toString(2)
    }

    /** Plain-text recap of the finished workouts. */
    fun shortSummary(sessions: List<WorkoutSession>): String {
        val done = sessions.filterNot { it.isActive }
        // The early return is needed because minOf and maxOf below throw on an empty list. It does
        // not sort; min and max give the date range whatever the input order.
        if (done.isEmpty()) return "IronLog — no workouts logged yet"
        val first = done.minOf { it.startedAt }
        val last = done.maxOf { it.startedAt }
        val totalSets = done.sumOf { it.totalSets }
        val totalVolume = done.sumOf { it.totalVolume }
        // For example, a total volume of 12345.67 passes through fmt as round(123456.7) / 10 =
        // 12345.7, so the text reads "12345.7 kg".
        return "IronLog — ${done.size} workouts, $totalSets sets, ${fmt(totalVolume)} kg total volume (" +
            "${dateOnlyFormat.format(Date(first))} → ${dateOnlyFormat.format(Date(last))})"
    }

    fun suggestedFileName(): String {
        // Uses the current date in the default time zone, so two exports on the same day get the
        // same name.
        val stamp = dateOnlyFormat.format(Date())
        return "ironlog-export-$stamp.json"
    }

    // ---- sections --------------------------------------------------------

    private fun conventions() = JSONObject().apply {
        put("weightUnit", "kg")
        put("volumeDefinition", "weight * reps per set; summed for entries and sessions")
        // This string only describes the estimate to readers of the file; no calculation in this
        // object uses it, since per-set values come from estimatedOneRm and bestOneRm.
        put(
            "oneRepMaxFormula",
            "Conservative estimate: Brzycki (weight / (1.0278 - 0.0278 * reps)) for reps <= 10, " +
                "Epley (weight * (1 + reps/30)) for reps > 10. Above 10 reps the two formulas " +
                "diverge and the lower value is reported, so high-rep estimates are deliberately cautious.",
        )
        // The numeric keys are the same numbers written as feeling for each set, so a reader can
        // turn a level back into words.
        put("feelingScale", JSONObject().apply {
            put("1", "very easy")
            put("2", "easy")
            put("3", "moderate")
            put("4", "hard")
            put("5", "max effort / failure")
        })
        put("timestamps", "ISO-8601 with timezone offset; epochMillis also provided where useful")
    }

    private fun summary(sessions: List<WorkoutSession>) = JSONObject().apply {
        put("sessionCount", sessions.size)
        put("totalSets", sessions.sumOf { it.totalSets })
        put("totalVolumeKg", fmtNum(sessions.sumOf { it.totalVolume }))
        // This counts ids from every entry, including entries with no sets, while exercises[]
        // skips those, so the two counts can differ.
        put("distinctExercises", sessions.flatMap { s -> s.entries.map { it.exerciseId } }.distinct().size)
        // The date range is written only when there is at least one session, because minOf and
        // maxOf throw on an empty list.
        if (sessions.isNotEmpty()) {
            put("firstSession", dateOnlyFormat.format(Date(sessions.minOf { it.startedAt })))
            put("lastSession", dateOnlyFormat.format(Date(sessions.maxOf { it.startedAt })))
        }
    }

    private fun exerciseStats(
        sessions: List<WorkoutSession>,
        lookup: (String) -> ExerciseDef?,
        nameResolver: (ExerciseDef) -> String,
    ): JSONArray {
        val arr = JSONArray()
        // Ids keep the order in which they first appear in the sorted sessions, and duplicates are
        // removed. Only entries with sets count.
        val ids = sessions.flatMap { s -> s.entries.filter { it.sets.isNotEmpty() }.map { it.exerciseId } }.distinct()
        for (id in ids) {
            val def = lookup(id)
            // Chronological instances of this exercise across the whole log.
            val instances = sessions.mapNotNull { s ->
                s.entries.firstOrNull { it.exerciseId == id && it.sets.isNotEmpty() }?.let { s to it }
            }
            if (instances.isEmpty()) continue
            // Only the first matching entry per session is used, so if one session logs the same
            // exercise twice, the second entry's sets are left out of these totals, though
            // sessions[] still lists them.
            val allSets = instances.flatMap { it.second.sets }
            // The best set is the one with the highest estimated 1RM, not the heaviest weight. On
            // a tie, maxByOrNull keeps the earliest set.
            val bestSet = allSets.maxByOrNull { it.estimatedOneRm }

            // One trend point is written per session in which the exercise was logged with sets,
            // oldest first.
            val trend = JSONArray().apply {
                for ((session, entry) in instances) {
                    put(JSONObject().apply {
                        put("date", dateOnlyFormat.format(Date(session.startedAt)))
                        put("estimatedOneRmKg", fmtNum(entry.bestOneRm))
                        put("bestWeightKg", fmtNum(entry.sets.maxOf { it.weight }))
                        put("volumeKg", fmtNum(entry.totalVolume))
                        put("sets", entry.sets.size)
                    })
                }
            }

            arr.put(JSONObject().apply {
                put("id", id)
                // With no definition, the name falls back to the id and isCustom is written as
                // false.
                put("name", def?.let(nameResolver) ?: id)
                put("isCustom", def?.isCustom ?: false)
                put("sessionCount", instances.size)
                put("totalSets", allSets.size)
                put("totalVolumeKg", fmtNum(allSets.sumOf { it.volume }))
                put("firstSeen", dateOnlyFormat.format(Date(instances.first().first.startedAt)))
                put("lastSeen", dateOnlyFormat.format(Date(instances.last().first.startedAt)))
                // The 0.0 fallback and the null check below only matter when bestSet is null, and
                // the bestSet object is omitted in that case.
                put("bestEstimatedOneRmKg", fmtNum(bestSet?.estimatedOneRm ?: 0.0))
                if (bestSet != null) {
                    put("bestSet", JSONObject().apply {
                        put("weightKg", fmtNum(bestSet.weight))
                        put("reps", bestSet.reps)
                        put("feeling", bestSet.feeling.level)
                    })
                }
                put("progressTrend", trend)
            })
        }
        return arr
    }

    private fun sessionsArray(
        sessions: List<WorkoutSession>,
        lookup: (String) -> ExerciseDef?,
        nameResolver: (ExerciseDef) -> String,
    ): JSONArray = JSONArray().apply {
        for (s in sessions) {
            put(JSONObject().apply {
                put("id", s.id)
                put("date", dateOnlyFormat.format(Date(s.startedAt)))
                put("startedAt", isoFormat.format(Date(s.startedAt)))
                // Optional values are left out entirely instead of being written as JSON null.
                s.endedAt?.let { put("endedAt", isoFormat.format(Date(it))) }
                s.durationMinutes?.let { put("durationMinutes", it) }
                put("totalSets", s.totalSets)
                put("totalVolumeKg", fmtNum(s.totalVolume))
                if (s.notes.isNotBlank()) put("notes", s.notes)
                put("entries", JSONArray().apply {
                    // Entries without sets are skipped, matching the filter in exerciseStats.
                    for (e in s.entries.filter { it.sets.isNotEmpty() }) {
                        val def = lookup(e.exerciseId)
                        put(JSONObject().apply {
                            put("exerciseId", e.exerciseId)
                            put("exerciseName", def?.let(nameResolver) ?: e.exerciseId)
                            put("setCount", e.sets.size)
                            put("volumeKg", fmtNum(e.totalVolume))
                            put("bestEstimatedOneRmKg", fmtNum(e.bestOneRm))
                            put("sets", JSONArray().apply {
                                e.sets.forEachIndexed { i, set ->
                                    put(JSONObject().apply {
                                        // Set numbers are 1-based positions in the entry's list,
                                        // not stored ids.
                                        put("setNumber", i + 1)
                                        put("weightKg", fmtNum(set.weight))
                                        put("reps", set.reps)
                                        put("feeling", set.feeling.level)
                                        // The label comes from the constant's name, so VERY_EASY
                                        // becomes "very easy".
                                        put("feelingLabel", set.feeling.name.lowercase().replace('_', ' '))
                                        put("volumeKg", fmtNum(set.volume))
                                        put("estimatedOneRmKg", fmtNum(set.estimatedOneRm))
                                        if (set.notes.isNotBlank()) put("notes", set.notes)
                                    })
                                }
                            })
                        })
                    }
                })
            })
        }
    }

    /**
     * Rounds to two decimals: 82.456 becomes round(8245.6) / 100 = 82.46. kotlin.math.round sends
     * ties to the even integer, so 0.125 becomes round(12.5) = 12, which gives 0.12.
     */
    private fun fmtNum(v: Double): Double = kotlin.math.round(v * 100) / 100.0
    private fun fmt(v: Double): String {
        // Rounds to one decimal and drops a trailing ".0": 1500.04 gives round(15000.4) / 10 =
        // 1500.0, which prints as "1500", while 1500.26 gives 1500.3. Locale.US keeps the dot as
        // the decimal separator.
        val t = kotlin.math.round(v * 10) / 10
        return if (t % 1.0 == 0.0) t.toInt().toString() else "%.1f".format(Locale.US, t)
    }
}
