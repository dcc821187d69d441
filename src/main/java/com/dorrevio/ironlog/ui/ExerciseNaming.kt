package com.dorrevio.ironlog.ui

import com.dorrevio.ironlog.data.ExerciseDef
import com.dorrevio.ironlog.data.SetFeeling

/** Prefers the localised name for built-in defs; custom defs keep their typed name. */
fun Strings.displayName(def: ExerciseDef): String =
    if (def.isCustom) def.name else exerciseNames[def.id] ?: def.name

/** Localised label for a set's effort feeling. */
fun Strings.effortLabelFor(feeling: SetFeeling): String = when (feeling) {
    // There is no else branch, so adding a SetFeeling value breaks compilation until it gets a
    // label here.
    SetFeeling.VERY_EASY -> effort1
    SetFeeling.EASY -> effort2
    SetFeeling.MODERATE -> effort3
    SetFeeling.HARD -> effort4
    SetFeeling.MAX_EFFORT -> effort5
}
