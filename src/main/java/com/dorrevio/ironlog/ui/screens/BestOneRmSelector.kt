package com.dorrevio.ironlog.ui.screens

import com.dorrevio.ironlog.data.ProgressPoint

/** Selectors. */
val BestOneRmSelector: (ProgressPoint) -> Double? = { it.bestOneRm }
