package com.dorrevio.ironlog.ui.screens

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dorrevio.ironlog.ui.LocalStrings

@Composable
fun WorkoutScreen(
    innerPadding: PaddingValues,
    modifier: Modifier = Modifier,
    onExerciseTip: (String) -> Unit = WorkoutScreenNoOp,
) {
    Text(LocalStrings.current.workoutHistory, modifier.padding(innerPadding))
}

/** Reloads the history from the store, newest first. */
fun androidx.compose.runtime.MutableState<List<com.dorrevio.ironlog.data.WorkoutSession>>.reloadWorkoutSessions(
    store: com.dorrevio.ironlog.data.WorkoutLogStore,
) {
    value = store.loadAll()
}
