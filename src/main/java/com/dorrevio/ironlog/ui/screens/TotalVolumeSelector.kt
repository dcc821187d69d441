/*
 * Reads the total volume from a progress point, and a null value passes straight through.
 */
package com.dorrevio.ironlog.ui.screens

import com.dorrevio.ironlog.data.ProgressPoint

val TotalVolumeSelector: (ProgressPoint) -> Double? = { it.totalVolume }
