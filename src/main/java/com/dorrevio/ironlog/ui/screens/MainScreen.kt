package com.dorrevio.ironlog.ui.screens

import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorrevio.ironlog.AppVersion
import com.dorrevio.ironlog.data.Calculations
import com.dorrevio.ironlog.data.Exercise
import com.dorrevio.ironlog.data.Feeling
import com.dorrevio.ironlog.data.Session
import com.dorrevio.ironlog.data.SessionStore
import com.dorrevio.ironlog.data.TrainingPlan
import com.dorrevio.ironlog.data.TrainingStore
import com.dorrevio.ironlog.data.TrainingWeek
import com.dorrevio.ironlog.data.UpdateChecker
import com.dorrevio.ironlog.data.UpdateInfo
import com.dorrevio.ironlog.data.WorkoutLog
import com.dorrevio.ironlog.ui.LocalStrings
import com.dorrevio.ironlog.ui.Strings
import com.dorrevio.ironlog.ui.components.CancelLabel
import com.dorrevio.ironlog.ui.components.SaveLabel
import com.dorrevio.ironlog.ui.components.WheelPicker

/**
 * The Program tab: update banner, lift choice, 1RM test on two wheels, result with the rep
 * table, the 12-week plan with its week logs, save/load/clear, test day and the how-to card.
 *
 * Everything is kept per lift: switching the lift reloads that lift's last test and saved plan.
 */
@Composable
fun MainScreen(
    innerPadding: PaddingValues,
    modifier: Modifier = Modifier,
) {
    val s = LocalStrings.current
    val context = LocalContext.current
    val sessionStore = remember { SessionStore(context) }
    val trainingStore = remember { TrainingStore(context) }
    fun toast(msg: String) = Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()

    var lift by remember { mutableStateOf(Exercise.BENCH_PRESS) }
    // Keyed on the lift, so a switch reseeds every value below from that lift's stored data.
    val last = remember(lift) { sessionStore.loadLast(lift) }
    // With no saved test the wheels start at the how-to example, 100 kg × 5.
    var weight by remember(lift) { mutableStateOf(last?.weight?.toInt() ?: 100) }
    var reps by remember(lift) { mutableStateOf(last?.reps ?: 5) }
    // The result shown is the lift's last test; CALCULATE replaces it.
    var result by remember(lift) { mutableStateOf(last) }
    var plan by remember(lift) { mutableStateOf(trainingStore.load(lift)) }
    var editingWeek by remember { mutableStateOf<TrainingWeek?>(null) }
    var update by remember { mutableStateOf<UpdateInfo?>(null) }

    // Once per opening of the tab; fetchLatest runs on Dispatchers.IO and returns null on any
    // failure, so only a newer version ever shows the banner.
    LaunchedEffect(Unit) {
        update = UpdateChecker.fetchLatest()?.takeIf { it.versionCode > AppVersion.CODE }
    }

    Column(
        modifier
            .padding(innerPadding)
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        update?.let { info ->
            UpdateBanner(
                s,
                info,
                onUpdate = { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(info.apkUrl))) },
                onLater = { update = null },
            )
        }

        SectionLabel(s.liftLabel)
        Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            Exercise.entries.forEach { e ->
                // The English set has no exercise names, so the enum's own name shows there.
                Choice(s.exerciseNames[e.catalogId] ?: e.displayName, e == lift, { lift = e }, Modifier.weight(1f))
            }
        }

        ProgramCard {
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                Column(Modifier.weight(1f)) {
                    SectionLabel(s.weightKg)
                    WheelPicker(
                        values = remember(lift) { (1..lift.maxPickerWeight).map { it.toString() } },
                        selectedIndex = weight - 1,
                        onSelectedChange = PickerCardWeightChange { weight = it },
                    )
                }
                Column(Modifier.weight(1f)) {
                    SectionLabel(s.reps)
                    WheelPicker(
                        values = REPS_VALUES,
                        selectedIndex = reps - 1,
                        onSelectedChange = PickerCardRepsChange { reps = it },
                    )
                }
            }
            Button(
                onClick = {
                    val oneRepMax = Calculations.conservativeOneRepMax(weight.toDouble(), reps)
                    val session = Session(weight.toDouble(), reps, oneRepMax, System.currentTimeMillis())
                    sessionStore.save(lift, session)
                    result = session
                },
                modifier = Modifier.fillMaxWidth(),
            ) { Text(s.calculate, fontWeight = FontWeight.Black, letterSpacing = 1.sp) }
        }

        result?.let { r ->
            ResultCard(s, lift, r)
            Button(
                onClick = { plan = Calculations.generateProgram(r.oneRepMax, lift) },
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text(
                    if (plan == null) s.generateProgram else s.regenerate,
                    fontWeight = FontWeight.Black,
                    letterSpacing = 1.sp,
                )
            }
        }

        plan?.let { p -> PlanCard(s, p, onWeekClick = { editingWeek = it }) }

        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            OutlinedButton(
                onClick = { plan?.let { trainingStore.save(lift, it); toast(s.savedMsg) } },
                modifier = Modifier.weight(1f),
                enabled = plan != null,
                contentPadding = PaddingValues(4.dp),
            ) { Text(s.save, fontWeight = FontWeight.Bold) }
            OutlinedButton(
                onClick = {
                    val loaded = trainingStore.load(lift)
                    if (loaded == null) toast(s.noSavedProgram) else {
                        plan = loaded
                        toast(s.loadedMsg)
                    }
                },
                modifier = Modifier.weight(1f),
                contentPadding = PaddingValues(4.dp),
            ) { Text(s.load, fontWeight = FontWeight.Bold) }
            OutlinedButton(
                onClick = {
                    trainingStore.clear(lift)
                    plan = null
                },
                modifier = Modifier.weight(1f),
                contentPadding = PaddingValues(4.dp),
            ) { Text(s.clear, fontWeight = FontWeight.Bold) }
        }

        plan?.let { p -> TestDayCard(s, p.weeks.last().weight) }

        ProgramCard {
            SectionTitle(s.howToUse)
            s.howToUseSteps.forEachIndexed { i, step ->
                Text("${i + 1}. $step", fontSize = 13.sp, color = MaterialTheme.colorScheme.onSurface)
            }
        }
        ProgramCard {
            SectionTitle(s.supportTitle)
            Text(s.supportBody, fontSize = 13.sp, color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
    }

    editingWeek?.let { week ->
        WeekLogDialog(
            s,
            week,
            onDismiss = { editingWeek = null },
            onSave = { log ->
                plan = plan?.let { p ->
                    p.copy(weeks = p.weeks.map { if (it.weekNumber == week.weekNumber) it.copy(log = log) else it })
                }
                editingWeek = null
            },
        )
    }
}

/** Values of the reps wheel: 1 to 50, past the 37 reps where Brzycki stops. */
private val REPS_VALUES = (1..50).map { it.toString() }

/** Banner for a newer published version, on the primary colour. */
@Composable
private fun UpdateBanner(s: Strings, info: UpdateInfo, onUpdate: () -> Unit, onLater: () -> Unit) {
    Card(
        shape = RoundedCornerShape(14.dp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.primary,
            contentColor = MaterialTheme.colorScheme.onPrimary,
        ),
    ) {
        Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Text(s.updateAvailableTitle, fontSize = 12.sp, fontWeight = FontWeight.Black, letterSpacing = 2.sp)
            Text(
                if (info.releaseDate.isEmpty()) info.versionName else "${info.versionName} • ${info.releaseDate}",
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
            )
            if (info.releaseNotes.isNotEmpty()) {
                Text("${s.updateWhatsNew}: ${info.releaseNotes}", fontSize = 13.sp)
            }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                Button(
                    onClick = onUpdate,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = MaterialTheme.colorScheme.onPrimary,
                        contentColor = MaterialTheme.colorScheme.primary,
                    ),
                ) { UpdateBannerUpdateLabel(s) }
                TextButton(onClick = onLater) { UpdateBannerMaybeLaterLabel(s) }
            }
        }
    }
}

/** The test's 1RM, the range and warnings where they apply, and the 1–15 rep table. */
@Composable
private fun ResultCard(s: Strings, lift: Exercise, r: Session) {
    ProgramCard {
        SectionTitle(s.estimated1RM)
        Text(
            formatKg(r.oneRepMax) + " kg",
            fontSize = 34.sp,
            fontWeight = FontWeight.Black,
            color = MaterialTheme.colorScheme.primary,
        )
        if (r.reps > 10) {
            val (low, high) = Calculations.oneRepMaxRange(r.weight, r.reps)
            SectionLabel(s.estimated1RMRange)
            Text("${formatKg(low)} – ${formatKg(high)} kg", fontSize = 16.sp, fontWeight = FontWeight.Bold)
            Warning(s.estimateWarning)
        }
        if (lift == Exercise.DEADLIFT && r.reps > lift.reliableRepLimit) Warning(s.deadliftGripWarning)
        Spacer(Modifier.height(4.dp))
        Row {
            SectionLabel(s.repsShort, Modifier.weight(1f))
            SectionLabel(s.weight)
        }
        Calculations.repTable(r.oneRepMax, Calculations.formulaFor(r.reps)).forEach { (n, kg) ->
            Row {
                Text("$n", Modifier.weight(1f), fontSize = 14.sp, color = MaterialTheme.colorScheme.onSurfaceVariant)
                Text(formatKg(kg) + " kg", fontSize = 14.sp, fontWeight = FontWeight.Bold)
            }
        }
    }
}

/** Start weight and step, then the weeks in their three blocks; a logged week is marked. */
@Composable
private fun PlanCard(s: Strings, plan: TrainingPlan, onWeekClick: (TrainingWeek) -> Unit) {
    ProgramCard {
        SectionTitle(s.twelveWeekProgram)
        Text(
            "${formatKg(plan.startWeight)} kg • +${formatKg(plan.increment)} ${s.kgPerWeek}",
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
        )
        listOf(s.buildLabel to 1..5, s.intensifyLabel to 6..9, s.peakLabel to 10..12).forEach { (label, range) ->
            Spacer(Modifier.height(4.dp))
            SectionLabel(label)
            plan.weeks.filter { it.weekNumber in range }.forEach { week ->
                Row(
                    Modifier
                        .fillMaxWidth()
                        .clickable(onClick = ProgramSectionWeekClick(onWeekClick, week))
                        .padding(vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text("${s.weekLabel} ${week.weekNumber}", Modifier.weight(1f), fontSize = 13.sp, fontWeight = FontWeight.Bold)
                    if (week.log != null) {
                        Text(s.loggedLabel, Modifier.padding(end = 10.dp), fontSize = 12.sp, color = MaterialTheme.colorScheme.primary)
                    }
                    Text("${week.sets} × ${week.reps}", Modifier.padding(end = 10.dp), fontSize = 13.sp)
                    Text(formatKg(week.weight) + " kg", fontSize = 13.sp, fontWeight = FontWeight.Black)
                }
            }
        }
    }
}

/** The three max attempts after week 12, from week 12's weight. */
@Composable
private fun TestDayCard(s: Strings, lastWeight: Double) {
    val (opener, second, third) = Calculations.maxTestAttempts(lastWeight)
    ProgramCard {
        SectionTitle(s.testDayLabel)
        Text(
            "${s.afterWeek12} • ${s.basedOn} ${formatKg(lastWeight)} kg",
            fontSize = 12.sp,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        Row {
            listOf(s.opener to opener, s.second to second, s.third to third).forEach { (label, kg) ->
                Column(Modifier.weight(1f)) {
                    SectionLabel(label)
                    Text(formatKg(kg) + " kg", fontSize = 18.sp, fontWeight = FontWeight.Black)
                }
            }
        }
    }
}

/** Logs one week: reps per set, feeling and notes; starts from the plan or the existing log. */
@Composable
private fun WeekLogDialog(s: Strings, week: TrainingWeek, onDismiss: () -> Unit, onSave: (WorkoutLog) -> Unit) {
    var repsText by remember {
        mutableStateOf(week.log?.actualRepsPerSet?.map { it.toString() } ?: List(week.sets) { week.reps.toString() })
    }
    var feeling by remember { mutableStateOf(week.log?.feeling ?: Feeling.OK) }
    var notes by remember { mutableStateOf(week.log?.notes ?: "") }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = {
                onSave(WorkoutLog(repsText.map { it.toIntOrNull() ?: 0 }, feeling, notes, System.currentTimeMillis()))
            }) { SaveLabel(s, valid = true) }
        },
        dismissButton = { TextButton(onClick = onDismiss) { CancelLabel(s) } },
        title = {
            Column {
                SectionTitle("${s.weekLabel} ${week.weekNumber}")
                Text(
                    "${s.planLabel}: ${week.sets} × ${week.reps} @ ${formatKg(week.weight)} kg",
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
        },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                SectionLabel(s.actualReps)
                Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    repsText.forEachIndexed { i, text ->
                        OutlinedTextField(
                            value = text,
                            onValueChange = { v -> repsText = repsText.toMutableList().also { it[i] = v } },
                            modifier = Modifier.weight(1f),
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                            singleLine = true,
                        )
                    }
                }
                SectionLabel(s.feeling)
                Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    Feeling.entries.forEach { f ->
                        Choice(feelingLabel(s, f), f == feeling, { feeling = f }, Modifier.weight(1f))
                    }
                }
                OutlinedTextField(
                    value = notes,
                    onValueChange = { notes = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text(s.notesOptional) },
                    singleLine = true,
                )
            }
        },
        containerColor = MaterialTheme.colorScheme.surface,
    )
}

/** Localised label of a [Feeling]. */
private fun feelingLabel(s: Strings, f: Feeling): String = when (f) {
    Feeling.EASY -> s.feelEasy
    Feeling.OK -> s.feelOk
    Feeling.HARD -> s.feelHard
    Feeling.FAILED -> s.feelFailed
}

/** A surface card holding one section of the screen. */
@Composable
private fun ProgramCard(content: @Composable ColumnScope.() -> Unit) {
    Card(
        shape = RoundedCornerShape(14.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
    ) {
        Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(6.dp), content = content)
    }
}

/** Small grey label above a value. */
@Composable
private fun SectionLabel(text: String, modifier: Modifier = Modifier) {
    Text(
        text,
        modifier,
        fontSize = 11.sp,
        fontWeight = FontWeight.Bold,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        letterSpacing = 1.sp,
    )
}

/** A caution under the result, in the error colour. */
@Composable
private fun Warning(text: String) {
    Text(text, fontSize = 12.sp, color = MaterialTheme.colorScheme.error)
}

/** One choice of a row: primary with onPrimary text when selected, grey otherwise. */
@Composable
private fun Choice(text: String, selected: Boolean, onClick: () -> Unit, modifier: Modifier = Modifier) {
    Card(
        modifier = modifier.clickable(onClick = onClick),
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(
            containerColor = if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.surfaceVariant,
        ),
    ) {
        Box(Modifier.fillMaxWidth().padding(vertical = 10.dp, horizontal = 4.dp), contentAlignment = Alignment.Center) {
            Text(
                text,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                color = if (selected) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
    }
}
