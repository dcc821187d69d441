/*
 * Holds an exercise ID with an optional set index, compared by value.
 */
package com.dorrevio.ironlog.ui.screens

data class SetTarget(
    val exerciseId: String,
    val setIndex: Int?,
)
