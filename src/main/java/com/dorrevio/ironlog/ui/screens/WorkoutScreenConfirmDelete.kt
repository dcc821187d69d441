/*
 * Carries out a confirmed delete. It removes the session from the store, clears the pending delete
 * target so the confirmation closes, and then reloads the session list from the store.
 */
package com.dorrevio.ironlog.ui.screens

import androidx.compose.runtime.MutableState

import com.dorrevio.ironlog.data.WorkoutLogStore
import com.dorrevio.ironlog.data.WorkoutSession

class WorkoutScreenConfirmDelete(
    private val store: WorkoutLogStore,
    private val id: String,
    private val deleteTargetId: MutableState<String?>,
    private val sessions: MutableState<List<WorkoutSession>>
) : () -> Unit {
    override fun invoke() {
        store.delete(id)
        deleteTargetId.value = null
        // The reload must come after the delete; otherwise the list would still show the removed
        // session.
        sessions.reloadWorkoutSessions(store)
    }
}
