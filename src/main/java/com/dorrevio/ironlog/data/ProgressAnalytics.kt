package com.dorrevio.ironlog.data

/** Per-exercise progress derived from the full session history. */
object ProgressAnalytics {

    /** Exercise ids with at least one logged set in a finished session, in order of first use. */
    fun loggedExerciseIds(sessions: List<WorkoutSession>): List<String> =
        sessions
            .filter { !it.isActive }
            .flatMap { session -> session.entries.filter { it.sets.isNotEmpty() }.map { it.exerciseId } }
            .distinct()

    /**
     * Progress for one exercise: one point per finished session that logged
     * sets for it, ordered by session start.
     */
    fun progressFor(
        sessions: List<WorkoutSession>,
        exerciseId: String,
    ): List<ProgressPoint> = sessions
        .filter { !it.isActive }
        .mapNotNull { session ->
            val entry = session.entries.firstOrNull { it.exerciseId == exerciseId && it.sets.isNotEmpty() }
                ?: return@mapNotNull null
            // maxOf throws on an empty list, but the isNotEmpty check above guarantees at least
            // one set. Only the first matching entry in a session counts, even if the exercise
            // appears again.
            ProgressPoint(
                timestamp = session.startedAt,
                bestOneRm = entry.bestOneRm,
                bestWeight = entry.sets.maxOf { it.weight },
                totalVolume = entry.totalVolume,
                setCount = entry.sets.size,
            )
        }
        .sortedBy { it.timestamp }
}
