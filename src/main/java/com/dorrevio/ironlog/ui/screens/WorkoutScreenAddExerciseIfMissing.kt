/*
 * Returns a session function that adds the given exercise definition as a new entry at the end of
 * the list, but only when no entry already has that id.
 */
package com.dorrevio.ironlog.ui.screens

import com.dorrevio.ironlog.data.ExerciseDef
import com.dorrevio.ironlog.data.ExerciseEntry
import com.dorrevio.ironlog.data.WorkoutSession

class WorkoutScreenAddExerciseIfMissing(private val def: ExerciseDef) :
    (WorkoutSession) -> WorkoutSession {
    override fun invoke(session: WorkoutSession): WorkoutSession {
        // Matching is by id only, so a second add of the same exercise leaves the session
        // unchanged and returns the same instance.
        val alreadyIn = session.entries.any { it.exerciseId == def.id }
        return if (alreadyIn) session
        else session.copy(entries = session.entries + ExerciseEntry(def.id))
    }
}
