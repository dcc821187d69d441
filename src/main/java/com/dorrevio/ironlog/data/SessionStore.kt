/*
 * Persists per-exercise workout sessions in SharedPreferences as pipe-separated text records. Each
 * save writes the session under the exercise key plus "_last" and prepends it to a
 * semicolon-joined "_history" entry capped at five records. Loads parse those strings back and
 * drop malformed records.
 */
package com.dorrevio.ironlog.data

import android.content.Context
import androidx.core.content.edit

/**
 * SharedPreferences-backed store for workout history.
 */
class SessionStore(context: Context) {
    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun loadLast(exercise: Exercise): Session? {
        val raw = prefs.getString("${exercise.key}_last", null) ?: return null
        return parseSession(raw)
    }

    fun loadHistory(exercise: Exercise): List<Session> {
        val raw = prefs.getString("${exercise.key}_history", null) ?: return emptyList()
        // Blank pieces from an empty string or a trailing delimiter are skipped before parsing.
        return raw.split(SESSION_DELIM)
            .filter { it.isNotBlank() }
            .mapNotNull { parseSession(it) }
    }

    fun save(exercise: Exercise, session: Session) {
        val history = loadHistory(exercise).toMutableList()
        history.add(0, session) // newest first
        // Newest sits at index 0, so take keeps the five most recent and drops the oldest.
        val truncated = history.take(MAX_HISTORY)
        prefs.edit {
            putString("${exercise.key}_last", encodeSession(session))
            putString("${exercise.key}_history", truncated.joinToString(SESSION_DELIM) { encodeSession(it) })
        }
    }

    private fun encodeSession(s: Session): String {
        return "${s.weight}|${s.reps}|${s.oneRepMax}|${s.timestamp}"
    }

    private fun parseSession(raw: String): Session? {
        val parts = raw.split("|")
        // Records with fewer than four fields count as absent rather than throwing; extra fields
        // are ignored.
        if (parts.size < 4) return null
        return try {
            Session(
                weight = parts[0].toDouble(),
                reps = parts[1].toInt(),
                oneRepMax = parts[2].toDouble(),
                timestamp = parts[3].toLong()
            )
        } catch (_: NumberFormatException) {
            null
        }
    }

    companion object {
        private const val PREFS_NAME = "ironlog_prefs"
        private const val MAX_HISTORY = 5
        private const val SESSION_DELIM = ";"
    }
}
