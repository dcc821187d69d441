package com.dorrevio.ironlog.ui.screens

import com.dorrevio.ironlog.data.ProgressPoint

/** Selectors. */
private val BestOneRmSelector: (ProgressPoint) -> Double? = { it.bestOneRm }
