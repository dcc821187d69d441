package com.dorrevio.ironlog.ui.screens

/** Formats a chart value in kilograms. */
val ChartCardKgLabel: (Double) -> String = { formatKg(it) + " kg" }
