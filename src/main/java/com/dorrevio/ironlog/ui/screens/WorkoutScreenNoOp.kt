/*
 * Singleton callback that ignores the id it gets and does nothing.
 */
package com.dorrevio.ironlog.ui.screens

object WorkoutScreenNoOp : (String) -> Unit {
    override fun invoke(id: String) = Unit
}
