/*
 * Holds the fixed set of exercises that are always available, each with a stable id and a display
 * name, and looks them up by id through a map built once from that list.
 */
package com.dorrevio.ironlog.data

/** Exercises that ship with the app. */
object BuiltInExercises {
    /**
     * This order is not the shown order, because ExerciseCatalog re-sorts the list by recent use
     * and then by name.
     */
    val ALL: List<ExerciseDef> = listOf(
        ExerciseDef("bench_press", "Bench Press"),
        ExerciseDef("incline_bench", "Incline Bench Press"),
        ExerciseDef("squat", "Squat"),
        ExerciseDef("deadlift", "Deadlift"),
        ExerciseDef("romanian_deadlift", "Romanian Deadlift"),
        ExerciseDef("overhead_press", "Overhead Press"),
        ExerciseDef("barbell_row", "Barbell Row"),
        ExerciseDef("lat_pulldown", "Lat Pulldown"),
        ExerciseDef("pull_up", "Pull-up"),
        ExerciseDef("dip", "Dips"),
        ExerciseDef("cable_fly", "Cable Fly"),
        ExerciseDef("lateral_raise", "Lateral Raise"),
        ExerciseDef("bicep_curl", "Bicep Curl"),
        ExerciseDef("tricep_pushdown", "Tricep Pushdown"),
        ExerciseDef("leg_press", "Leg Press"),
        ExerciseDef("leg_extension", "Leg Extension"),
        ExerciseDef("leg_curl", "Leg Curl"),
        ExerciseDef("hip_thrust", "Hip Thrust"),
        ExerciseDef("calf_raise", "Calf Raise"),
    )

    /**
     * Ids must be unique, because associateBy keeps the last entry for a repeated id.
     */
    private val byId = ALL.associateBy { it.id }

    /**
     * Returns null for an unknown id, including any custom id.
     */
    fun find(id: String): ExerciseDef? = byId[id]
}
