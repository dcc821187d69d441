/*
 * Summarises sets into total volume and the best set by estimated one-rep max.
 */
package com.dorrevio.ironlog.data

/** One exercise within a workout session. */
data class ExerciseEntry(
    val exerciseId: String,
    val sets: List<LoggedSet> = emptyList(),
) {
    val totalVolume: Double get() = sets.sumOf { it.volume }
    val bestSet: LoggedSet? get() = sets.maxByOrNull { it.estimatedOneRm }
    /**
     * Zero when no sets are logged.
     */
    val bestOneRm: Double get() = bestSet?.estimatedOneRm ?: 0.0
}
