package com.dorrevio.ironlog.ui.screens

/** Formats a chart value in kilograms. */
private val ChartCardKgLabel: (Double) -> String = { formatKg(it) + " kg" }
