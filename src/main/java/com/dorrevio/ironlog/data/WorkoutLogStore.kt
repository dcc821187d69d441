package com.dorrevio.ironlog.data

import android.content.Context
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.nio.file.Files
import java.nio.file.StandardCopyOption

/**
 * Persists the workout history to a single JSON file in the app's private storage.
 */
class WorkoutLogStore(context: Context) {

    private val file = File(context.filesDir, FILE_NAME)

    /** All workouts (active and finished), newest first. */
    fun loadAll(): List<WorkoutSession> {
        if (!file.exists()) return emptyList()
        return try {
            val array = JSONArray(file.readText())
            // A malformed record, such as one missing a required key, is skipped on its own, so
            // the rest of the history still loads and a later save or delete keeps it.
            (0 until array.length())
                .mapNotNull { i -> runCatching { decodeSession(array.getJSONObject(i)) }.getOrNull() }
                .sortedByDescending { it.startedAt }
        } catch (_: Throwable) {
            // A file that can't be read or parsed as a whole gives an empty history instead of an
            // exception.
            emptyList()
        }
    }

    /** The first in-progress workout, if one is open. */
    fun activeSession(): WorkoutSession? = loadAll().firstOrNull { it.isActive }

    fun findById(id: String): WorkoutSession? = loadAll().firstOrNull { it.id == id }

    /** Inserts or replaces a workout (matched by id). */
    fun save(session: WorkoutSession) {
        // Appending is enough here, since persist orders the list by startedAt.
        val sessions = loadAll().filterNot { it.id == session.id } + session
        persist(sessions)
    }

    fun delete(id: String) = persist(loadAll().filterNot { it.id == id })

    fun clearAll() {
        // With no file, loadAll returns an empty list, so removing the file clears everything.
        if (file.exists()) file.delete()
    }

    // ---- Analytics ------------------------------------------------------------------

    /** Progress points for one exercise across all logged history. */
    fun progressFor(exerciseId: String): List<ProgressPoint> =
        ProgressAnalytics.progressFor(loadAll(), exerciseId)

    /** Ids of every exercise that has been logged at least once. */
    fun loggedExerciseIds(): List<String> = ProgressAnalytics.loggedExerciseIds(loadAll())

    // ---- (De)serialization ----------------------------------------------------------

    private fun persist(sessions: List<WorkoutSession>) {
        val array = JSONArray()
        // Written oldest first; readers never rely on this order because loadAll re-sorts newest
        // first.
        sessions.sortedBy { it.startedAt }.forEach { array.put(encodeSession(it)) }
        // Written to a temporary file that then replaces the old one, so an interrupted write
        // never leaves a partial history behind.
        val tmp = File(file.path + ".tmp")
        tmp.writeText(array.toString())
        Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE)
    }

    private fun encodeSession(s: WorkoutSession): JSONObject {
        val entriesArray = JSONArray()
        s.entries.forEach { entry ->
            val setsArray = JSONArray()
            entry.sets.forEach { set ->
                setsArray.put(
                    JSONObject().apply {
                        put("weight", set.weight)
                        put("reps", set.reps)
                        put("feeling", set.feeling.level)
                        // Blank notes are left out and read back as an empty string.
                        if (set.notes.isNotBlank()) put("notes", set.notes)
                    }
                )
            }
            entriesArray.put(JSONObject().apply {
                put("exerciseId", entry.exerciseId)
                put("sets", setsArray)
            })
        }
        return JSONObject().apply {
            put("id", s.id)
            put("startedAt", s.startedAt)
            // A missing endedAt key decodes as null, which marks the workout as in progress.
            s.endedAt?.let { put("endedAt", it) }
            if (s.notes.isNotBlank()) put("notes", s.notes)
            put("entries", entriesArray)
        }
    }

    private fun decodeSession(o: JSONObject): WorkoutSession {
        // Missing entries or sets arrays decode as empty lists.
        val entriesArray = o.optJSONArray("entries") ?: JSONArray()
        val entries = (0 until entriesArray.length()).map { i ->
            val e = entriesArray.getJSONObject(i)
            val setsArray = e.optJSONArray("sets") ?: JSONArray()
            ExerciseEntry(
                exerciseId = e.getString("exerciseId"),
                sets = (0 until setsArray.length()).map { j ->
                    val st = setsArray.getJSONObject(j)
                    // A set without a stored feeling decodes with level 3.
                    LoggedSet(
                        weight = st.getDouble("weight"),
                        reps = st.getInt("reps"),
                        feeling = SetFeeling.fromLevel(st.optInt("feeling", SetFeeling.MODERATE.level)),
                        notes = st.optString("notes", "")
                    )
                }
            )
        }
        return WorkoutSession(
            id = o.getString("id"),
            startedAt = o.getLong("startedAt"),
            endedAt = if (o.has("endedAt")) o.getLong("endedAt") else null,
            notes = o.optString("notes", ""),
            entries = entries
        )
    }

    /**
     * newSessionId returns the same id for two calls in one millisecond, and save would then
     * replace the first workout.
     */
    companion object {
        private const val FILE_NAME = "workouts.json"

        /** Generates an id for a new workout from the current time. */
        fun newSessionId(): String = "s_${System.currentTimeMillis()}"
    }
}
