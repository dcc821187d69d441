/*
 * Returns a session function that drops every entry whose exerciseId matches, including
 * duplicates. If none match, it returns a copy with the same entries.
 */
package com.dorrevio.ironlog.ui.screens

import com.dorrevio.ironlog.data.WorkoutSession

class WorkoutScreenRemoveEntries(private val exerciseId: String) :
    (WorkoutSession) -> WorkoutSession {
    override fun invoke(session: WorkoutSession): WorkoutSession =
        session.copy(entries = session.entries.filterNot { it.exerciseId == exerciseId })
}
