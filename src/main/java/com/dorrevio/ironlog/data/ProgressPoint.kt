package com.dorrevio.ironlog.data

/** Aggregated metrics for one exercise within one workout session. */
data class ProgressPoint(
    val timestamp: Long,
    val bestOneRm: Double,
    val bestWeight: Double,
    val totalVolume: Double,
    val setCount: Int,
)
