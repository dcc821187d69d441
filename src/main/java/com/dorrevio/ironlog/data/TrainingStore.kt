/*
 * Keeps one training plan per exercise as a JSON string in private SharedPreferences, under a key
 * built from the exercise's key. save encodes a plan and writes it, load reads and decodes it, and
 * clear deletes it. For BENCH_PRESS only, load falls back to an older shared key and moves that
 * value to the per-exercise key. encode and decode must use the same field names, because decode
 * throws on any required field that is missing.
 */
package com.dorrevio.ironlog.data

import android.content.Context
import android.content.SharedPreferences
import org.json.JSONArray
import org.json.JSONObject

// -----------------------------------------------------------------------------
// TrainingStore — persiste um "TrainingPlan" por exercício, em JSON,
// nas SharedPreferences.
// -----------------------------------------------------------------------------
class TrainingStore(context: Context) {

    // Per-plan keys — each exercise has its own independent plan.
    private fun planKey(exercise: Exercise): String = "plan_${exercise.key}"

    private val prefs: SharedPreferences =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    fun save(exercise: Exercise, plan: TrainingPlan) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a load straight after sees the new plan.
        prefs.edit()
            .putString(planKey(exercise), encode(plan))
            .apply()
    }

    /**
     * Returns null when nothing is stored or the stored JSON fails to decode; decode errors are
     * swallowed by runCatching rather than thrown.
     */
    fun load(exercise: Exercise): TrainingPlan? {
        // Try the exercise-specific key first.
        prefs.getString(planKey(exercise), null)?.let { raw ->
            return runCatching { decode(raw) }.getOrNull()
        }
        // One-time migration: for BENCH_PRESS, check legacy key "plan".
        if (exercise == Exercise.BENCH_PRESS) {
            // Reached only when the per-exercise key is absent. If the legacy value fails to
            // decode, it returns null and leaves that value where it is.
            prefs.getString(LEGACY_KEY_PLAN, null)?.let { raw ->
                val decoded = runCatching { decode(raw) }.getOrNull() ?: return null
                // Migrate legacy data into new per-exercise key.
                prefs.edit()
                    .putString(planKey(exercise), raw)
                    .remove(LEGACY_KEY_PLAN)
                    .apply()
                // The raw string is copied as is, so the next load decodes the same plan from the
                // new key.
                return decoded
            }
        }
        return null
    }

    fun clear(exercise: Exercise) {
        val editor = prefs.edit()
        editor.remove(planKey(exercise))
        // The legacy key is also removed, so load cannot migrate an old bench plan back after a
        // clear.
        if (exercise == Exercise.BENCH_PRESS) {
            editor.remove(LEGACY_KEY_PLAN)
        }
        editor.apply()
    }

    private fun encode(plan: TrainingPlan): String {
        val arr = JSONArray()
        plan.weeks.forEach { w ->
            arr.put(JSONObject().apply {
                put("week", w.weekNumber)
                put("sets", w.sets)
                put("reps", w.reps)
                put("weight", w.weight)
                // A week with no log gets no "log" field, and decode's optJSONObject turns that
                // absence back into null.
                w.log?.let { log ->
                    put("log", JSONObject().apply {
                        put("reps", JSONArray(log.actualRepsPerSet))
                        put("feeling", log.feeling.name)
                        put("notes", log.notes)
                        put("timestamp", log.timestamp)
                    })
                }
            })
        }
        return JSONObject().apply {
            put("startWeight", plan.startWeight)
            put("oneRepMax", plan.oneRepMax)
            put("increment", plan.increment)
            put("createdAt", plan.createdAt)
            put("weeks", arr)
        }.toString()
    }

    private fun decode(raw: String): TrainingPlan {
        val obj = JSONObject(raw)
        val arr = obj.getJSONArray("weeks")
        val weeks = (0 until arr.length()).map { i ->
            val w = arr.getJSONObject(i)
            val logJson = w.optJSONObject("log")
            TrainingWeek(
                weekNumber = w.getInt("week"),
                sets = w.getInt("sets"),
                reps = w.getInt("reps"),
                weight = w.getDouble("weight"),
                log = logJson?.let { l ->
                    val repsArr = l.getJSONArray("reps")
                    WorkoutLog(
                        actualRepsPerSet = (0 until repsArr.length()).map { repsArr.getInt(it) },
                        feeling = Feeling.valueOf(l.getString("feeling")),
                        notes = l.getString("notes"),
                        timestamp = l.getLong("timestamp")
                    )
                }
            )
        }
        return TrainingPlan(
            startWeight = obj.getDouble("startWeight"),
            oneRepMax = obj.getDouble("oneRepMax"),
            increment = obj.optDouble("increment", 1.5),
            weeks = weeks,
            createdAt = obj.getLong("createdAt")
        )
    }

    companion object {
        private const val PREFS = "ironlog_training"
        private const val LEGACY_KEY_PLAN = "plan"
    }
}
