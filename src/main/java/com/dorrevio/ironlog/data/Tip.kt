package com.dorrevio.ironlog.data

/**
 * Un'unità di contenuto educativo (domanda e risposta).
 */
data class Tip(
    val id: String,
    val category: TipCategory,
    val question: String,
    val answer: String
)
