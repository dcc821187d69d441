package com.dorrevio.ironlog.data

/** One completed workout. */
data class WorkoutLog(
    val actualRepsPerSet: List<Int>,
    val feeling: Feeling,
    val notes: String,
    val timestamp: Long
)
