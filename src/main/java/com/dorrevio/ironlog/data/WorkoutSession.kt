package com.dorrevio.ironlog.data

/**
 * One full workout: when it happened, optional timing, and everything done in it.
 */
data class WorkoutSession(
    val id: String,
    val startedAt: Long,            // epoch millis
    val endedAt: Long? = null,     // null while the workout is in progress
    val entries: List<ExerciseEntry> = emptyList(),
    val notes: String = ""
) {
    /**
     * Setting endedAt is the only thing that finishes a workout, and activeSession depends on it.
     */
    val isActive: Boolean get() = endedAt == null

    /** Total volume summed across every exercise entry. */
    val totalVolume: Double get() = entries.sumOf { it.totalVolume }

    /** Total number of logged sets. */
    val totalSets: Int get() = entries.sumOf { it.sets.size }

    /**
     * Also true when there are no entries at all.
     */
    fun isEmpty(): Boolean = entries.all { it.sets.isEmpty() }

    /** Duration in minutes, or null while the workout is in progress. */
    val durationMinutes: Long? get() = endedAt?.let { (it - startedAt) / 60_000 }
}
