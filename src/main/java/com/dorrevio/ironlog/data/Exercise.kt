package com.dorrevio.ironlog.data

/** The three lifts the programme is built around. */
enum class Exercise(
    val key: String,
    val catalogId: String,
    val displayName: String,
    /**
     * How much heavier this lift runs than a bench press of the same physical
     * max. Increment bands are chosen in bench-equivalent kg — dividing a
     * heavy lift's max by this factor maps it back to the bench tiers — and
     * the increment is multiplied back up by it.
     */
    val strengthFactor: Double,
    /** Top of the weight picker for this movement, in kg. */
    val maxPickerWeight: Int,
) {
    /**
     * catalogId must match an id in BuiltInExercises.ALL. key is a separate value and differs for
     * bench.
     */
    BENCH_PRESS("bench", "bench_press", "Bench Press", 1.0, 250),
    /**
     * Factor example: squat 1RM 195 / 1.3 = 150 bench-equivalent kg.
     */
    SQUAT("squat", "squat", "Squat", 1.3, 350),
    DEADLIFT("deadlift", "deadlift", "Deadlift", 1.5, 400);

    /** The reps up to which the 1RM formulas are treated as reliable for this lift; one band lower for deadlift. */
    val reliableRepLimit: Int get() = if (this == DEADLIFT) 8 else 10
}
