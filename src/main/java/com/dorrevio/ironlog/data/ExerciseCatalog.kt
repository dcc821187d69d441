/*
 * Merges the built-in exercises with user-made ones, which are stored as a JSON array in private
 * shared preferences. The same store holds a comma-joined list of recently used ids. There is no
 * cache: every call parses the stored text again, so each write is visible to the next read.
 */
package com.dorrevio.ironlog.data

import android.content.Context
import org.json.JSONArray
import org.json.JSONObject

/**
 * The exercise database: the built-in repertoire plus whatever the user adds,
 * renames or deletes. Recently used exercises are listed first.
 */
class ExerciseCatalog(context: Context) {
    private val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /** User-created exercises only. */
    fun customExercises(): List<ExerciseDef> {
        val raw = prefs.getString(KEY_CUSTOM, null) ?: return emptyList()
        // Any parse failure, such as malformed JSON or an entry missing its id or name, drops all
        // custom exercises, not just the bad entry.
        return runCatching {
            val array = JSONArray(raw)
            (0 until array.length()).map {
                val obj = array.getJSONObject(it)
                ExerciseDef(obj.getString("id"), obj.getString("name"), true)
            }
        }.getOrDefault(emptyList())
    }

    /** All exercises: built-ins + custom, most-recently-used first, then alphabetical. */
    fun allExercises(nameSelector: (ExerciseDef) -> String = { it.name }): List<ExerciseDef> {
        val all = BuiltInExercises.ALL + customExercises()
        val recent = recentIds()
        // Example: with recent = [squat, dip], squat sorts first and dip second. Every other
        // exercise gets Int.MAX_VALUE and falls back to lowercased name order.
        return all.sortedWith(
            compareBy({ recent.indexOf(it.id).let { i -> if (i < 0) Int.MAX_VALUE else i } }, { nameSelector(it).lowercase() }),
        )
    }

    fun find(id: String): ExerciseDef? =
        BuiltInExercises.find(id) ?: customExercises().find { it.id == id }

    /** Adds a custom exercise; returns the existing one if the name is a duplicate. */
    fun addCustom(name: String): ExerciseDef {
        val trimmed = name.trim()
        // Matching ignores case and includes built-ins, so adding "squat" returns the built-in
        // Squat and stores nothing.
        val existing = (BuiltInExercises.ALL + customExercises()).find {
            it.name.equals(trimmed, ignoreCase = true)
        }
        if (existing != null) return existing
        val def = ExerciseDef("custom_" + System.currentTimeMillis(), trimmed, true)
        persistCustom(customExercises() + def)
        return def
    }

    fun renameCustom(id: String, newName: String) {
        persistCustom(customExercises().map {
            if (it.id == id) it.copy(name = newName.trim()) else it
        })
    }

    fun deleteCustom(id: String) {
        persistCustom(customExercises().filterNot { it.id == id })
        // The id is also removed from the recent list so it stops taking one of the limited slots.
        prefs.edit().putString(KEY_RECENT, recentIds().filterNot { it == id }.joinToString(",")).apply()
    }

    /** Moves the exercise to the front of the recently used list. */
    fun markUsed(id: String) {
        // Example: using a thirteenth distinct exercise drops the oldest id, and reusing one only
        // moves it to the front.
        val recent = (listOf(id) + recentIds().filterNot { it == id }).take(MAX_RECENT)
        prefs.edit().putString(KEY_RECENT, recent.joinToString(",")).apply()
    }

    /**
     * Blank pieces from the split are dropped.
     */
    private fun recentIds(): List<String> =
        prefs.getString(KEY_RECENT, null)?.split(",")?.filter { it.isNotBlank() } ?: emptyList()

    private fun persistCustom(list: List<ExerciseDef>) {
        val array = JSONArray()
        list.forEach { array.put(JSONObject().put("id", it.id).put("name", it.name)) }
        prefs.edit().putString(KEY_CUSTOM, array.toString()).apply()
    }

    companion object {
        private const val PREFS = "ironlog_exercises"
        private const val KEY_CUSTOM = "custom"
        private const val KEY_RECENT = "recent"
        private const val MAX_RECENT = 12
    }
}
