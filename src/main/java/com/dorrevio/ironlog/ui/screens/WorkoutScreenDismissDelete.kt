/*
 * Cancels a pending delete by clearing the target id and leaves the store untouched.
 */
package com.dorrevio.ironlog.ui.screens

import androidx.compose.runtime.MutableState

class WorkoutScreenDismissDelete(private val deleteTargetId: MutableState<String?>) :
    () -> Unit {
    override fun invoke() {
        deleteTargetId.value = null
    }
}
