/*
 * One recorded session holding weight, reps, one-rep max and timestamp.
 */
package com.dorrevio.ironlog.data

data class Session(
    val weight: Double,
    val reps: Int,
    val oneRepMax: Double,
    val timestamp: Long
)
