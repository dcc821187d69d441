/*
 * Binds one entry's exerciseId to a remove-exercise callback, giving a no-argument action for that
 * entry.
 */
package com.dorrevio.ironlog.ui.screens

import com.dorrevio.ironlog.data.ExerciseEntry

class ActiveWorkoutCardRemoveExercise(
    private val onRemoveExercise: (String) -> Unit,
    private val entry: ExerciseEntry
) : () -> Unit {
    override fun invoke() = onRemoveExercise(entry.exerciseId)
}
