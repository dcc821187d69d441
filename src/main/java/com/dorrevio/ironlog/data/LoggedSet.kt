/*
 * Derives a set's volume and estimated one-rep max from its weight and reps.
 */
package com.dorrevio.ironlog.data

/** One logged set inside a session. */
data class LoggedSet(
    val weight: Double,
    val reps: Int,
    val feeling: SetFeeling,
    val notes: String = "",
) {
    /**
     * For example, 100 × 5 gives 500.
     */
    val volume: Double get() = weight * reps
    val estimatedOneRm: Double get() = Calculations.conservativeOneRepMax(weight, reps)
}
