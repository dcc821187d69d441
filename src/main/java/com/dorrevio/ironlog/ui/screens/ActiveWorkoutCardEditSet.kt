/*
 * Binds one entry's exerciseId to an edit-set callback, so callers pass only the set index.
 */
package com.dorrevio.ironlog.ui.screens

import com.dorrevio.ironlog.data.ExerciseEntry

class ActiveWorkoutCardEditSet(private val onEditSet: (String, Int) -> Unit, private val entry: ExerciseEntry) :
    (Int) -> Unit {
    override fun invoke(setIndex: Int) = onEditSet(entry.exerciseId, setIndex)
}
