/*
 * Wraps a weight callback so that a zero-based index reaches it shifted up by one.
 */
package com.dorrevio.ironlog.ui.screens

/** Weight handler: equivalent to `{ onWeightChange(it + 1) }`. */
class PickerCardWeightChange(
    private val onWeightChange: (Int) -> Unit,
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        // For example, index 0 becomes 1 and index 4 becomes 5.
        onWeightChange(index + 1)
    }
}
