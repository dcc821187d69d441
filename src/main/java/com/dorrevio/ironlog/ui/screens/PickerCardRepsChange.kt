package com.dorrevio.ironlog.ui.screens

/** Reps handler: equivalent to `{ onRepsChange(it + 1) }`. */
class PickerCardRepsChange(
    private val onRepsChange: (Int) -> Unit,
) : (Int) -> Unit {
    /**
     * Adds one before reporting, so index 2 reaches onRepsChange as 3.
     */
    override fun invoke(index: Int) {
        onRepsChange(index + 1)
    }
}
