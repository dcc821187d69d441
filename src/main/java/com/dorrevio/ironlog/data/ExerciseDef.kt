package com.dorrevio.ironlog.data

/**
 * Exercise library entry: built-in seeds plus anything the user adds.
 */
data class ExerciseDef(
    val id: String,
    val name: String,
    val isCustom: Boolean = false,
)
