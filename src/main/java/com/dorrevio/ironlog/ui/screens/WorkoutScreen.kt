/*
 * Builds the Workout tab from four stores remembered once per composition: the workout log, the
 * exercise catalog, the rest timer and the tip preferences. The history is held in a MutableState.
 * Each edit writes to the store and then reloads that whole list, and the open workout is read
 * from the store again whenever the list changes. The exercise picker, set editor and delete
 * confirmation are drawn after the scrolling column, each only while its state field is set. The
 * first two also need an open workout. Saving a new set starts a rest timer, and a launched effect
 * ticks its countdown.
 */
package com.dorrevio.ironlog.ui.screens

import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorrevio.ironlog.data.ExerciseCatalog
import com.dorrevio.ironlog.data.LoggedSet
import com.dorrevio.ironlog.data.RestAlert
import com.dorrevio.ironlog.data.RestTimerStore
import com.dorrevio.ironlog.data.TipsPrefs
import com.dorrevio.ironlog.data.WorkoutLogStore
import com.dorrevio.ironlog.data.WorkoutSession
import com.dorrevio.ironlog.ui.LocalStrings
import com.dorrevio.ironlog.ui.Strings
import com.dorrevio.ironlog.ui.components.ExercisePickerDialog
import com.dorrevio.ironlog.ui.components.SetEditorDialog
import com.dorrevio.ironlog.ui.displayName
import com.dorrevio.ironlog.ui.effortLabelFor
import java.text.DateFormat
import java.util.Date
import kotlinx.coroutines.delay

/**
 * Workout tab: tip of the day, rest timer, the open workout (or a start button) and the history.
 * Every change is written to the store at once and the history is reloaded from it.
 */
@Composable
fun WorkoutScreen(
    innerPadding: PaddingValues,
    modifier: Modifier = Modifier,
    onOpenTip: (String) -> Unit = WorkoutScreenNoOp,
) {
    val strings = LocalStrings.current
    val context = LocalContext.current
    // Each store is remembered, so it is built once for this screen and not on every
    // recomposition.
    val store = remember { WorkoutLogStore(context) }
    val catalog = remember { ExerciseCatalog(context) }
    val restStore = remember { RestTimerStore(context) }
    val tipsPrefs = remember { TipsPrefs(context) }
    // Fixed when the screen first composes. Both the tip chosen and its dismissal use this day
    // even if the screen stays open into the next day.
    val day = remember { TipsPrefs.dayIndex() }

    // Holds the whole history as the store returned it. Every write below ends with
    // reloadWorkoutSessions, so this list follows the store.
    val sessions = remember { mutableStateOf(store.loadAll()) }
    // Re-read whenever the history reloads, so the open workout always matches the store.
    val active = remember(sessions.value) { store.activeSession() }
    // Seeded from whatever timer the store reports as active when the screen first composes. Later
    // it changes only when a handler here assigns it.
    var restTimer by remember { mutableStateOf(restStore.active()) }
    // Wall-clock time used for the countdown. Only the tick effect updates it, so the remaining
    // seconds shown refresh once a second.
    var now by remember { mutableStateOf(System.currentTimeMillis()) }
    var picking by remember { mutableStateOf(false) }
    // Non-null opens the set editor. A null set index means a new set is being added, and a number
    // means that set is being edited.
    var setTarget by remember { mutableStateOf<SetTarget?>(null) }
    // Id of the workout waiting for delete confirmation. The dialog shows while this is non-null.
    val deleteTargetId = remember { mutableStateOf<String?>(null) }
    // True only when the setting is on and today's card has not been closed. Closing the card sets
    // it false for this composition.
    var showTip by remember { mutableStateOf(tipsPrefs.tipOfDayEnabled && !tipsPrefs.isDismissedToday(day)) }

    // Falls back to the raw id when the catalog has no entry, so a row always shows some text.
    fun nameOf(exerciseId: String): String =
        catalog.find(exerciseId)?.let { strings.displayName(it) } ?: exerciseId

    // The store write comes before the reload. Reloading also changes sessions.value, which makes
    // active read the store again.
    fun save(session: WorkoutSession) {
        store.save(session)
        sessions.reloadWorkoutSessions(store)
    }

    // Replaces only the sets of the entry for exerciseId and copies every other entry unchanged.
    // If no entry matches, the session is saved as it was.
    fun saveSets(session: WorkoutSession, exerciseId: String, sets: List<LoggedSet>) = save(
        session.copy(entries = session.entries.map { if (it.exerciseId == exerciseId) it.copy(sets = sets) else it })
    )

    fun toast(message: String) = Toast.makeText(context, message, Toast.LENGTH_SHORT).show()

    // Ticks once a second while a timer runs; the alert fires once per timer when it reaches 0.
    LaunchedEffect(restTimer) {
        // With no timer, the effect ends at once. Each new restTimer value cancels the running
        // loop and starts a new one.
        val timer = restTimer ?: return@LaunchedEffect
        while (true) {
            now = System.currentTimeMillis()
            // RestAlert fires only when consumeFinishedAlert returns true for this timer. The loop
            // stops either way, so a finished timer stops ticking.
            if (timer.isFinished(now)) {
                if (restStore.consumeFinishedAlert(timer)) RestAlert.fire(context)
                break
            }
            // Waits one second between ticks. Cancelling the effect stops the loop at this
            // suspension point.
            delay(1000)
        }
    }

    Column(
        modifier
            .padding(innerPadding)
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp)
    ) {
        // Picks the tip for the remembered day. The result can be null, and then no card is drawn
        // even while showTip is true.
        val tip = TipsPrefs.tipForDay(strings.tips, day)
        if (showTip && tip != null) {
            TipOfDayCard(
                s = strings,
                title = tip.title,
                onOpen = { onOpenTip(tip.id) },
                onClose = {
                    tipsPrefs.dismissForToday(day)
                    showTip = false
                }
            )
        }

        // Drawn only while a timer is held. After adjust, the timer is read from the store again,
        // and assigning it restarts the tick effect whenever the new value differs.
        restTimer?.let { timer ->
            RestTimerCard(
                s = strings,
                exerciseName = nameOf(timer.exerciseId),
                remainingSec = timer.remainingSec(now),
                onAdjust = { delta ->
                    restStore.adjust(delta)
                    restTimer = restStore.active()
                },
                onClose = {
                    restStore.clear()
                    restTimer = null
                }
            )
        }

        // Starting a workout saves a new session with only an id and a start time. The reload then
        // reads active from the store again.
        if (active == null) {
            Button(
                onClick = { save(WorkoutSession(WorkoutLogStore.newSessionId(), System.currentTimeMillis())) },
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary)
            ) {
                Text(strings.workoutNoneActive, fontWeight = FontWeight.Black, letterSpacing = 1.5.sp)
            }
        } else {
            // Add-set and edit-set only set setTarget; the editor dialog below does the writing.
            // Removing an exercise saves the session that WorkoutScreenRemoveEntries builds from
            // active.
            ActiveWorkoutCard(
                s = strings,
                session = active,
                nameOf = ::nameOf,
                onAddSet = { setTarget = SetTarget(it, null) },
                onEditSet = { id, index -> setTarget = SetTarget(id, index) },
                onRemoveExercise = { save(WorkoutScreenRemoveEntries(it)(active)) },
                onAddExercise = { picking = true },
                onFinish = {
                    if (active.isEmpty()) {
                        // An empty workout is deleted instead of being stored with an end time.
                        // delete bypasses save, so the reload is called here by hand.
                        store.delete(active.id)
                        sessions.reloadWorkoutSessions(store)
                        toast(strings.workoutDiscarded)
                    } else {
                        // A workout with content is kept and stamped with endedAt set to the
                        // current time.
                        save(active.copy(endedAt = System.currentTimeMillis()))
                        toast(strings.workoutSaved)
                    }
                },
                onDiscard = {
                    store.delete(active.id)
                    sessions.reloadWorkoutSessions(store)
                    toast(strings.workoutDiscarded)
                }
            )
        }

        SectionTitle(strings.workoutHistory)
        // The empty text shows only when the store holds no session at all, and the loop below
        // then draws nothing.
        if (sessions.value.isEmpty()) {
            Text(strings.workoutEmpty, fontWeight = FontWeight.Bold, color = MaterialTheme.colorScheme.onSurface)
            Text(strings.workoutEmptyHint, fontSize = 13.sp, color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
        // Sessions are shown in the order loadAll returns them. Each delete button only records
        // the id, and the confirmation dialog below does the delete.
        sessions.value.forEach { session ->
            HistoryCard(s = strings, session = session, nameOf = ::nameOf, onDelete = { deleteTargetId.value = session.id })
        }
    }

    // Shown only while picking is set and a workout is open.
    if (picking && active != null) {
        // A picked exercise and a newly created one follow the same path. Each is marked used,
        // then added to the open workout through WorkoutScreenAddExerciseIfMissing, and then the
        // dialog closes.
        ExercisePickerDialog(
            exercises = catalog.allExercises { strings.displayName(it) },
            onPick = { def ->
                catalog.markUsed(def.id)
                save(WorkoutScreenAddExerciseIfMissing(def)(active))
                picking = false
            },
            onCreate = { name ->
                val def = catalog.addCustom(name)
                catalog.markUsed(def.id)
                save(WorkoutScreenAddExerciseIfMissing(def)(active))
                picking = false
            },
            onDismiss = { picking = false }
        )
    }

    // Copied to a local val so that the smart cast to non-null holds inside the lambdas below,
    // which a delegated var would not allow.
    val target = setTarget
    if (target != null && active != null) {
        // The sets of the target exercise in the open workout, or an empty list when it has no
        // entry.
        val sets = active.entries.firstOrNull { it.exerciseId == target.exerciseId }?.sets.orEmpty()
        // Null means a new set is being added; otherwise this is the position of the set being
        // edited.
        val index = target.setIndex
        SetEditorDialog(
            exerciseName = nameOf(target.exerciseId),
            existing = index?.let { sets.getOrNull(it) },
            // The last set of this exercise in this workout, else in the newest earlier workout.
            prefill = sets.lastOrNull() ?: sessions.value.filter { it.id != active.id }.firstNotNullOfOrNull { s ->
                s.entries.firstOrNull { it.exerciseId == target.exerciseId }?.sets?.lastOrNull()
            },
            onDismiss = { setTarget = null },
            onSave = { set ->
                if (index == null) {
                    // A new set is appended at the end. Then a rest timer starts for this exercise
                    // with the duration the store gives, and the timer is read again so the tick
                    // effect restarts.
                    saveSets(active, target.exerciseId, sets + set)
                    restStore.start(target.exerciseId, restStore.durationFor(target.exerciseId))
                    restTimer = restStore.active()
                } else {
                    // Editing puts the new set at the same index and starts no timer.
                    saveSets(active, target.exerciseId, sets.mapIndexed { i, old -> if (i == index) set else old })
                }
                setTarget = null
            },
            onDelete = index?.let { i ->
                {
                    // Delete is offered only when editing, since onDelete is null for a new set.
                    // It drops the set at index i and later sets move down: deleting index 1 of
                    // three sets leaves the old sets 0 and 2.
                    saveSets(active, target.exerciseId, sets.filterIndexed { j, _ -> j != i })
                    setTarget = null
                }
            }
        )
    }

    // The dialog stays up while an id is pending. Confirm, cancel and outside dismissal each get a
    // handler built from deleteTargetId, and confirm also gets the store, the id and the sessions
    // state.
    deleteTargetId.value?.let { id ->
        AlertDialog(
            onDismissRequest = WorkoutScreenDismissDelete(deleteTargetId),
            confirmButton = {
                TextButton(onClick = WorkoutScreenConfirmDelete(store, id, deleteTargetId, sessions)) {
                    WorkoutScreenDeleteLabel(strings)
                }
            },
            dismissButton = {
                TextButton(onClick = WorkoutScreenDismissDelete(deleteTargetId)) { WorkoutScreenCancelLabel(strings) }
            },
            title = { Text(strings.deleteWorkoutTitle, fontWeight = FontWeight.Bold) },
            text = { Text(strings.deleteWorkoutBody) },
            containerColor = MaterialTheme.colorScheme.surface,
        )
    }
}

/** Tapping the card opens the tip; the close mark hides it for the rest of the day. */
@Composable
private fun TipOfDayCard(s: Strings, title: String, onOpen: () -> Unit, onClose: () -> Unit) {
    // The whole card opens the tip when tapped. The close mark is its own button that runs
    // onClose.
    Card(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onOpen),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)
    ) {
        Column(Modifier.padding(start = 16.dp, bottom = 14.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    s.learnTipOfDayTitle,
                    modifier = Modifier.weight(1f),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Black,
                    color = MaterialTheme.colorScheme.primary,
                    letterSpacing = 2.sp
                )
                TextButton(onClick = onClose) { Text("✕", color = MaterialTheme.colorScheme.onSurfaceVariant) }
            }
            Text(title, fontWeight = FontWeight.Bold, color = MaterialTheme.colorScheme.onSurface)
            Spacer(Modifier.height(6.dp))
            Text(s.learnFooter, fontSize = 12.sp, color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
    }
}

/** Rest countdown as m:ss with −/+ steps; at 0 the label turns to the done text. */
@Composable
private fun RestTimerCard(
    s: Strings,
    exerciseName: String,
    remainingSec: Int,
    onAdjust: (Int) -> Unit,
    onClose: () -> Unit,
) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)
    ) {
        Row(Modifier.padding(start = 16.dp, top = 10.dp, bottom = 10.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                // The done label appears only when remainingSec is exactly 0.
                Text(
                    if (remainingSec == 0) s.restDoneLabel else s.restLabel,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Black,
                    color = MaterialTheme.colorScheme.primary,
                    letterSpacing = 2.sp
                )
                Text(exerciseName, fontSize = 13.sp, color = MaterialTheme.colorScheme.onSurfaceVariant)
                // Minutes, then seconds padded to two digits: 75 gives 1:15, and 9 gives 0:09.
                Text(
                    "%d:%02d".format(remainingSec / 60, remainingSec % 60),
                    fontSize = 28.sp,
                    fontWeight = FontWeight.Black,
                    color = MaterialTheme.colorScheme.onSurface
                )
            }
            // Steps by STEP_SECONDS either way. The caller passes the step to the store and reads
            // the timer again.
            TextButton(onClick = { onAdjust(-RestTimerStore.STEP_SECONDS) }) {
                Text("−", fontSize = 20.sp, fontWeight = FontWeight.Black, color = MaterialTheme.colorScheme.primary)
            }
            TextButton(onClick = { onAdjust(RestTimerStore.STEP_SECONDS) }) {
                Text("+", fontSize = 20.sp, fontWeight = FontWeight.Black, color = MaterialTheme.colorScheme.primary)
            }
            TextButton(onClick = onClose) { Text("✕", color = MaterialTheme.colorScheme.onSurfaceVariant) }
        }
    }
}

/** The open workout: each exercise with its sets, then add-exercise, finish and discard. */
@Composable
private fun ActiveWorkoutCard(
    s: Strings,
    session: WorkoutSession,
    nameOf: (String) -> String,
    onAddSet: (String) -> Unit,
    onEditSet: (String, Int) -> Unit,
    onRemoveExercise: (String) -> Unit,
    onAddExercise: () -> Unit,
    onFinish: () -> Unit,
    onDiscard: () -> Unit,
) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)
    ) {
        Column(Modifier.padding(16.dp)) {
            SectionTitle(s.workoutActive)
            // The hint shows only while the workout has no exercise yet.
            if (session.entries.isEmpty()) {
                Spacer(Modifier.height(8.dp))
                Text(s.workoutNeedExercise, fontSize = 13.sp, color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
            session.entries.forEach { entry ->
                Spacer(Modifier.height(12.dp))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        nameOf(entry.exerciseId),
                        modifier = Modifier.weight(1f),
                        fontWeight = FontWeight.Bold,
                        color = MaterialTheme.colorScheme.onSurface
                    )
                    TextButton(onClick = ActiveWorkoutCardRemoveExercise(onRemoveExercise, entry)) {
                        Text(s.removeExercise, fontSize = 12.sp, color = MaterialTheme.colorScheme.onSurfaceVariant)
                    }
                }
                // Built once for each entry, then called with the tapped set's zero-based index.
                val editSet = ActiveWorkoutCardEditSet(onEditSet, entry)
                entry.sets.forEachIndexed { i, set ->
                    Row(
                        Modifier.fillMaxWidth().clickable { editSet(i) }.padding(vertical = 6.dp),
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        // Sets are numbered from 1 on screen, while the zero-based index i is what
                        // gets passed to editSet.
                        Text(
                            "${s.setLabel} ${i + 1}: ${formatKg(set.weight)} kg × ${set.reps}",
                            color = MaterialTheme.colorScheme.onSurface
                        )
                        Text(s.effortLabelFor(set.feeling), fontSize = 12.sp, color = MaterialTheme.colorScheme.onSurfaceVariant)
                    }
                }
                TextButton(onClick = ActiveWorkoutCardAddSet(onAddSet, entry)) {
                    Text("+ ${s.workoutAddSet}", fontSize = 12.sp, fontWeight = FontWeight.Bold, letterSpacing = 1.sp)
                }
            }
            Spacer(Modifier.height(8.dp))
            TextButton(onClick = onAddExercise) { ActiveWorkoutCardAddExerciseLabel(s) }
            Spacer(Modifier.height(8.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                Button(
                    onClick = onFinish,
                    modifier = Modifier.weight(1f),
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary)
                ) { ActiveWorkoutCardFinishLabel(s) }
                TextButton(onClick = onDiscard) { ActiveWorkoutCardDiscardLabel(s) }
            }
        }
    }
}

/** One stored workout: date, duration, exercises, sets and volume, and a delete action. */
@Composable
private fun HistoryCard(s: Strings, session: WorkoutSession, nameOf: (String) -> String, onDelete: () -> Unit) {
    // Only startedAt is formatted, as a medium-style date in the locale of the current strings.
    val date = DateFormat.getDateInstance(DateFormat.MEDIUM, s.locale).format(Date(session.startedAt))
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)
    ) {
        Column(Modifier.padding(start = 16.dp, top = 12.dp, bottom = 12.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Column(Modifier.weight(1f)) {
                    Text(date, fontWeight = FontWeight.Bold, color = MaterialTheme.colorScheme.onSurface)
                    // When durationMinutes is null, the in-progress text is shown instead of
                    // minutes.
                    Text(
                        session.durationMinutes?.let { "$it ${s.minUnit}" } ?: s.inProgress,
                        fontSize = 12.sp,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
                TextButton(onClick = onDelete) { HistoryCardDeleteLabel(s) }
            }
            Text(
                session.entries.joinToString(", ") { nameOf(it.exerciseId) },
                fontSize = 13.sp,
                color = MaterialTheme.colorScheme.onSurface
            )
            Text(
                "${session.totalSets} ${s.setsShort} · ${formatKg(session.totalVolume)} kg ${s.volLabel}",
                fontSize = 12.sp,
                color = MaterialTheme.colorScheme.primary
            )
        }
    }
}

/** Reloads the history from the store, newest first. */
fun MutableState<List<WorkoutSession>>.reloadWorkoutSessions(store: WorkoutLogStore) {
    // Replaces the whole list. Any reader of this state, including the active lookup keyed on it,
    // recomposes when the loaded list differs.
    value = store.loadAll()
}
