package com.dorrevio.ironlog.data

/**
 * A generated multi-week microciclo.
 *
 * @property createdAt epoch millis
 */
data class TrainingPlan(
    val startWeight: Double,   // starting load
    val oneRepMax: Double,     // 1RM baseline used to generate
    val increment: Double,     // load increment
    val weeks: List<TrainingWeek>,
    val createdAt: Long
)
