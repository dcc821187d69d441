package com.dorrevio.ironlog.data

/**
 * Un'unità di contenuto educativo (domanda e risposta).
 */
data class Tip(
    val id: String,
    val category: TipCategory,
    val title: String,
    val body: String
)
