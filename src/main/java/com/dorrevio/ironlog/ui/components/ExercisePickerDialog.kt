package com.dorrevio.ironlog.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorrevio.ironlog.data.ExerciseDef
import com.dorrevio.ironlog.ui.LocalStrings
import com.dorrevio.ironlog.ui.displayName
import com.dorrevio.ironlog.ui.screens.SectionTitle

/**
 * Exercise picker: a search field over [exercises] by their shown name. When the typed text
 * matches nothing, a create row opens the new-exercise dialog, seeded with that text.
 */
@Composable
fun ExercisePickerDialog(
    exercises: List<ExerciseDef>,
    onPick: (ExerciseDef) -> Unit,
    onCreate: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    val strings = LocalStrings.current
    var query by remember { mutableStateOf("") }
    var creating by remember { mutableStateOf(false) }
    val matches = exercises.filter { strings.displayName(it).contains(query.trim(), ignoreCase = true) }

    if (creating) {
        CustomExerciseDialog(initialName = query.trim(), onAdd = onCreate, onDismiss = { creating = false })
        return
    }
    AlertDialog(
        onDismissRequest = onDismiss,
        // Picking a row is the confirmation, so the confirm slot stays empty.
        confirmButton = exercisePickerEmptySlot,
        dismissButton = { TextButton(onClick = onDismiss) { CancelLabel(strings) } },
        title = { SectionTitle(strings.exercisePickerTitle) },
        text = {
            Column(Modifier.fillMaxWidth()) {
                OutlinedTextField(
                    value = query,
                    onValueChange = { query = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text(strings.exercisePickerSearch) },
                    singleLine = true,
                    shape = RoundedCornerShape(10.dp),
                )
                Spacer(Modifier.height(8.dp))
                Column(Modifier.heightIn(max = 360.dp).verticalScroll(rememberScrollState())) {
                    if (matches.isEmpty()) {
                        Text(
                            "+ ${strings.exercisePickerCreate}",
                            modifier = Modifier.fillMaxWidth().clickable { creating = true }.padding(vertical = 12.dp),
                            color = MaterialTheme.colorScheme.primary,
                            fontWeight = FontWeight.Bold
                        )
                    }
                    matches.forEach { def ->
                        Row(
                            Modifier.fillMaxWidth().clickable { onPick(def) }.padding(vertical = 12.dp),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(strings.displayName(def), color = MaterialTheme.colorScheme.onSurface)
                            if (def.isCustom) {
                                Text(
                                    strings.customTag,
                                    fontSize = 10.sp,
                                    fontWeight = FontWeight.Bold,
                                    color = MaterialTheme.colorScheme.primary,
                                    letterSpacing = 1.sp
                                )
                            }
                        }
                    }
                }
            }
        },
        tonalElevation = 0.dp,
        containerColor = MaterialTheme.colorScheme.surface,
    )
}

/** New custom exercise: ADD stays disabled while the name is blank. */
@Composable
private fun CustomExerciseDialog(initialName: String, onAdd: (String) -> Unit, onDismiss: () -> Unit) {
    val strings = LocalStrings.current
    var name by remember { mutableStateOf(initialName) }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = { onAdd(name) }, enabled = name.isNotBlank()) {
                Text(strings.addLabel, fontWeight = FontWeight.Black)
            }
        },
        dismissButton = { TextButton(onClick = onDismiss) { CancelLabel(strings) } },
        title = { SectionTitle(strings.customExerciseTitle) },
        text = {
            OutlinedTextField(
                value = name,
                onValueChange = { name = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text(strings.customExerciseName) },
                singleLine = true,
                shape = RoundedCornerShape(10.dp),
            )
        },
        tonalElevation = 0.dp,
        containerColor = MaterialTheme.colorScheme.surface,
    )
}
