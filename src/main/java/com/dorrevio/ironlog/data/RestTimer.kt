package com.dorrevio.ironlog.data

/**
 * Stored as a start instant plus a duration rather than a ticking countdown,
 * so the remaining time can be recomputed at any moment.
 */
data class RestTimer(
    val exerciseId: String,
    val startedAt: Long,
    val durationSec: Int,
) {
    fun remainingSec(now: Long): Int {
        // Integer division truncates, e.g. 2999 ms elapsed counts as 2 s.
        val elapsedSec = ((now - startedAt) / 1000L).toInt()
        // Clamped so an expired timer reads 0, which isFinished relies on.
        return (durationSec - elapsedSec).coerceAtLeast(0)
    }

    fun isFinished(now: Long): Boolean = remainingSec(now) == 0
}
