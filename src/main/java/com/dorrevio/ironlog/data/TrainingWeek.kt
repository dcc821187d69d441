package com.dorrevio.ironlog.data

/**
 * Uma semana dentro do plano de treino: sets/reps/weight planeados e,
 * opcionalmente, o WorkoutLog registado para essa semana (null se ainda
 * não houver registo).
 */
data class TrainingWeek(
    val weekNumber: Int,
    val sets: Int,
    val reps: Int,
    val weight: Double,
    val log: WorkoutLog? = null,
)
