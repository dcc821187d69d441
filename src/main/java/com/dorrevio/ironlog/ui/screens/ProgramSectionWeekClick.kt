/*
 * Binds one week to a click callback, giving a handler with no arguments that passes the stored
 * week on each call.
 */
package com.dorrevio.ironlog.ui.screens

import com.dorrevio.ironlog.data.TrainingWeek

/** Week click handler: equivalent to `{ onWeekClick(week) }`. */
class ProgramSectionWeekClick(
    private val onWeekClick: (TrainingWeek) -> Unit,
    private val week: TrainingWeek,
) : () -> Unit {
    override fun invoke() {
        onWeekClick(week)
    }
}
