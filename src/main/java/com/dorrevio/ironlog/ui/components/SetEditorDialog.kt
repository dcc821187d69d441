/*
 * Shows a dialog for adding or editing one logged set, with weight and reps fields that have step
 * buttons, a row of effort chips and a one-line notes field. The field state is seeded once, from
 * the existing set or else from the prefill set, and is kept as raw text. Each recomposition
 * parses that text again to decide whether Save is enabled. Save passes the parsed values to
 * saveSet, which builds a LoggedSet for onSave, while Cancel and dismiss requests call onDismiss.
 * Weight stepping goes through formatWeightInput, which snaps values to the nearest half.
 */
package com.dorrevio.ironlog.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorrevio.ironlog.data.LoggedSet
import com.dorrevio.ironlog.data.SetFeeling
import com.dorrevio.ironlog.ui.LocalStrings
import com.dorrevio.ironlog.ui.Strings
import com.dorrevio.ironlog.ui.effortLabelFor
import java.util.Locale

// Editor de serie: pre-rellena peso/reps/esfuerzo con la serie existente o la de referencia;
// chips de esfuerzo y notas.
@Composable
fun SetEditorDialog(
    exerciseName: String,
    existing: LoggedSet?,
    prefill: LoggedSet?,
    onDismiss: () -> Unit,
    onSave: (LoggedSet) -> Unit,
    onDelete: (() -> Unit)? = null
) {
    val strings = LocalStrings.current
    // The existing set takes priority over prefill, so an edit shows the stored values and prefill
    // only seeds a new set.
    val source = existing ?: prefill
    // remember has no keys, so these initial values are computed only on first composition, and a
    // later change to existing or prefill while the dialog is shown does not refresh the fields; a
    // stored weight of 80.0 starts as "80".
    var weightText by remember { mutableStateOf(source?.let { formatWeightInput(it.weight) } ?: "") }
    var repsText by remember { mutableStateOf(source?.reps?.toString() ?: "") }
    // With no source set, the effort starts at MODERATE.
    var feeling by remember { mutableStateOf(source?.feeling ?: SetFeeling.MODERATE) }
    // Notes are seeded only from existing, so a prefill set's notes are never copied into a new
    // set.
    var notes by remember { mutableStateOf(existing?.notes ?: "") }

    // The comma is swapped for a dot so "82,5" parses as 82.5; empty or malformed text such as
    // "8.2.5" yields null.
    val weight = weightText.replace(',', '.').toDoubleOrNull()
    val reps = repsText.toIntOrNull()
    // Both values must parse and be above zero, so "0" reps or an empty weight disables Save;
    // typed weights are not snapped here, so "82.3" is saved as 82.3.
    val valid = weight != null && weight > 0 && reps != null && reps > 0

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = { saveSet(weight, reps, onSave, feeling, notes) }, enabled = valid) {
                // The label colour follows the same validity flag that enables the button.
                SaveLabel(strings, valid)
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { CancelLabel(strings) }
        },
        title = {
            // Título (añadir/editar) + nombre del ejercicio
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start) {
                // The add or edit title depends only on whether existing is non-null, not on
                // prefill.
                Text(
                    text = if (existing != null) strings.editSetTitle else strings.addSetTitle,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Black,
                    color = MaterialTheme.colorScheme.primary,
                    letterSpacing = 2.sp
                )
                Spacer(Modifier.height(3.dp))
                Text(exerciseName, fontSize = 17.sp, fontWeight = FontWeight.Bold,
                    color = MaterialTheme.colorScheme.onSurface)
            }
        },
        text = {
            Column(Modifier.fillMaxWidth()) {
                // Peso × Reps: campos redondeados + botones −/+ debajo
                Row(
                    Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // Stepping re-parses the current text, treating empty or unparseable text as
                    // 0, then snaps the sum: "81" plus 2.5 gives 83.5, shown as "83.5", and "82.3"
                    // plus 2.5 gives 84.8, which snaps to "85".
                    NumberField(
                        label = strings.weightKg,
                        value = weightText,
                        onValueChange = { weightText = it },
                        onStep = { delta ->
                            val current = weightText.replace(',', '.').toDoubleOrNull() ?: 0.0
                            weightText = formatWeightInput(current + delta)
                        },
                        step = 2.5,
                        decimal = true,
                        modifier = Modifier.weight(1f)
                    )
                    // The reps step of 1.0 becomes 1 through toInt, and empty or non-numeric text
                    // counts as 0, so "+" on an empty field gives "1".
                    NumberField(
                        label = strings.reps,
                        value = repsText,
                        onValueChange = { repsText = it },
                        onStep = { delta ->
                            val current = repsText.toIntOrNull() ?: 0
                            repsText = (current + delta.toInt()).toString()
                        },
                        step = 1.0,
                        decimal = false,
                        modifier = Modifier.weight(1f)
                    )
                }

                Spacer(Modifier.height(18.dp))
                Text(
                    strings.rpeLabel,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    letterSpacing = 1.sp
                )
                Spacer(Modifier.height(8.dp))
                Row(
                    Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // One chip is drawn per SetFeeling constant in declaration order, each with
                    // weight 1 so the widths are equal, and the chip shows the constant's level
                    // number.
                    SetFeeling.values().forEach { level ->
                        EffortChip(
                            level = level.level,
                            selected = feeling == level,
                            onClick = { feeling = level },
                            modifier = Modifier.weight(1f)
                        )
                    }
                }
                Spacer(Modifier.height(6.dp))
                // The text under the chips names the selected feeling through effortLabelFor and
                // updates when a chip is tapped.
                Text(
                    strings.effortLabelFor(feeling),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold,
                    color = MaterialTheme.colorScheme.primary
                )

                Spacer(Modifier.height(16.dp))
                // Notes are stored as typed, and an untouched field saves an empty string.
                OutlinedTextField(
                    value = notes,
                    onValueChange = { notes = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text(NotesLabel(strings)) },
                    singleLine = true,
                    shape = RoundedCornerShape(10.dp),
                    colors = TextFieldDefaults.outlinedTextFieldColors(
                        cursorColor = MaterialTheme.colorScheme.primary,
                        focusedBorderColor = MaterialTheme.colorScheme.primary,
                        focusedLabelColor = MaterialTheme.colorScheme.primary
                    )
                )
                // Delete is offered only when the caller passes onDelete, and the button calls it
                // directly without calling onDismiss.
                if (onDelete != null) {
                    Spacer(Modifier.height(8.dp))
                    TextButton(onClick = onDelete) {
                        DeleteLabel(strings)
                    }
                }
            }
        },
        tonalElevation = 0.dp,
        containerColor = MaterialTheme.colorScheme.surface,
    )
}

/** "80.0" → "80"; "82.5" → "82.5". */
private fun formatWeightInput(v: Double): String {
    // round ties to the even integer, so 82.3 becomes 164.6, then 165, then 82.5, while 82.25
    // becomes 164.5, then 164, then 82.0.
    val rounded = kotlin.math.round(v * 2) / 2 // .5 kg
    return if (rounded % 1.0 == 0.0) rounded.toInt().toString() else String.format(Locale.US, "%.1f", rounded)
}

/** Campo numérico: label en gris + campo redondeado (22sp, centrado)
 *  + fila de botones −/+ debajo que aplican ±step. */
@Composable
private fun NumberField(
    label: String,
    value: String,
    onValueChange: (String) -> Unit,
    onStep: (Double) -> Unit,
    step: Double,
    decimal: Boolean,
    modifier: Modifier = Modifier
) {
    // The keyboard type is only a hint to the input method, so the field itself does not filter
    // characters, and validation happens when the caller parses the text.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier) {
        Text(
            label,
            fontSize = 11.sp,
            fontWeight = FontWeight.Bold,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            letterSpacing = 1.sp
        )
        Spacer(Modifier.height(6.dp))
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth(),
            textStyle = MaterialTheme.typography.bodyLarge.copy(
                fontSize = 22.sp,
                fontWeight = FontWeight.Black,
                textAlign = TextAlign.Center
            ),
            keyboardOptions = KeyboardOptions(
                keyboardType = if (decimal) KeyboardType.Decimal else KeyboardType.Number
            ),
            singleLine = true,
            shape = RoundedCornerShape(10.dp),
            colors = TextFieldDefaults.outlinedTextFieldColors(
                cursorColor = MaterialTheme.colorScheme.primary,
                focusedBorderColor = MaterialTheme.colorScheme.primary
            )
        )
        Spacer(Modifier.height(6.dp))
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Minus sends the negated step and plus the step itself; the caller's onStep decides
            // how the value is parsed, combined and formatted.
            StepButton("−", Modifier.weight(1f)) { onStep(-step) }
            StepButton("+", Modifier.weight(1f)) { onStep(step) }
        }
    }
}

@Composable
private fun StepButton(symbol: String, modifier: Modifier = Modifier, onClick: () -> Unit) {
    // clickable is applied to the card's modifier, so the whole card is the tap target.
    Card(
        modifier = modifier.clickable(onClick = onClick),
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceVariant)
    ) {
        Box(Modifier.fillMaxWidth().padding(vertical = 8.dp), contentAlignment = Alignment.Center) {
            Text(symbol, fontSize = 18.sp, fontWeight = FontWeight.Black,
                color = MaterialTheme.colorScheme.primary)
        }
    }
}

/** Chip de esfuerzo: seleccionado → primario con texto onPrimary; sin seleccionar
 *  → gris con texto gris y borde. */
@Composable
private fun EffortChip(
    level: Int,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The container and text colours switch on selected, and only unselected chips get a border
    // stroke.
    Card(
        modifier = modifier.clickable(onClick = onClick),
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(
            containerColor = if (selected) MaterialTheme.colorScheme.primary
                             else MaterialTheme.colorScheme.surfaceVariant),
        border = if (selected) null
                 else BorderStroke(1.dp,
                     MaterialTheme.colorScheme.surfaceVariant)
    ) {
        Box(Modifier.fillMaxWidth().padding(vertical = 12.dp), contentAlignment = Alignment.Center) {
            Text(
                text = "$level",
                fontSize = 16.sp,
                fontWeight = FontWeight.Black,
                color = if (selected) MaterialTheme.colorScheme.onPrimary
                        else MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
    }
}

/**
 * The label is greyed out when invalid, which matches the disabled TextButton it sits in.
 */
@Composable
fun SaveLabel(strings: Strings, valid: Boolean) {
    Text(
        strings.save,
        fontWeight = FontWeight.Black,
        color = if (valid) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant
    )
}

@Composable
fun CancelLabel(strings: Strings) {
    Text(strings.cancel, color = MaterialTheme.colorScheme.onSurfaceVariant)
}

@Composable
fun DeleteLabel(strings: Strings) {
    Text(strings.deleteLabel, color = MaterialTheme.colorScheme.error, fontWeight = FontWeight.Bold)
}

/**
 * This returns a plain String rather than drawing UI, because the caller wraps it in its own Text.
 */
fun NotesLabel(strings: Strings): String = strings.notesOptional

/** Builds the set from the parsed fields; Save is enabled only when both parse, so both are set here. */
fun saveSet(
    weight: Double?,
    reps: Int?,
    onSave: (LoggedSet) -> Unit,
    feeling: SetFeeling,
    notes: String
) {
    // When either value is null nothing happens and onSave is not called; the weight is passed
    // exactly as parsed, with no half-kilo snapping.
    if (weight != null && reps != null) onSave(LoggedSet(weight, reps, feeling, notes))
}
