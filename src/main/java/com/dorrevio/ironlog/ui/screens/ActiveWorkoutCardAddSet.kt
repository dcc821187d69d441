/*
 * Turns a callback that takes an exercise id into a no-argument action bound to one entry.
 */
package com.dorrevio.ironlog.ui.screens

import com.dorrevio.ironlog.data.ExerciseEntry

class ActiveWorkoutCardAddSet(private val onAddSet: (String) -> Unit, private val entry: ExerciseEntry) :
    () -> Unit {
    override fun invoke() = onAddSet(entry.exerciseId)
}
