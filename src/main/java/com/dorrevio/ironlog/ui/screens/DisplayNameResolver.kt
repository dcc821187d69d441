package com.dorrevio.ironlog.ui.screens

import com.dorrevio.ironlog.data.ExerciseDef
import com.dorrevio.ironlog.ui.Strings
import com.dorrevio.ironlog.ui.displayName

/** Display name for an exercise, run through [displayName]. */
class DisplayNameResolver(
    private val s: Strings,
) : (ExerciseDef) -> String {
    /**
     * Uses the Strings captured at construction; different Strings need a new instance.
     */
    override fun invoke(exercise: ExerciseDef) = s.displayName(exercise)
}
