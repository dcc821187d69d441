/*
 * Builds the app's top-level layout: a centered brand header with a language toggle, a four-tab
 * row, and the screen for the chosen tab beneath. The chosen tab index is local remembered state
 * that the tab row's taps and the workout screen's tip callback write, and the when block reads.
 * The caller owns the language: this composable only shows it and passes choices back through
 * onLanguageChange.
 */
package com.dorrevio.ironlog.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorrevio.ironlog.ui.Language
import com.dorrevio.ironlog.ui.LocalStrings

/**
 * Main shell of the application.
 *
 * Shows a header with the brand and the language toggle, a Material 3
 * [TabRow] with four destinations (Workout / Program / Progress / Tips),
 * and the selected screen below it.
 */
@Composable
fun AppScaffold(
    language: Language,
    onLanguageChange: (Language) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Read during composition, so a language change that supplies new strings recomposes with
    // translated titles and app name.
    val strings = LocalStrings.current
    // Must stay in 0..3. The indicator indexes tabPositions with it, and the when block maps it to
    // a screen. Only the tab clicks (idx 0..3) and the tip callback (3) write it.
    var selectedTab by remember { mutableStateOf(0) }
    // Set when a tip is requested from WorkoutScreen and handed to TipsScreen
    // so it can open onto that tip.
    var pendingTipId by remember { mutableStateOf<String?>(null) }
    // Titles of the four destinations.
    val tabTitles = listOf(
        strings.tabWorkout,
        strings.tabProgram,
        strings.tabProgress,
        strings.tabLearn,
    )

    // The screens below call weight(1f), which needs this Column's scope, so they must remain
    // direct children of it.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Brand mark centered in the header; the language toggle is overlaid at
        // the end so it doesn't displace the centered wordmark.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 14.dp),
        contentAlignment = Alignment.TopStart,
        ) {
            // Spanning the full width lets TextAlign.Center center the name across the whole
            // header, whatever the toggle's size.
            Text(
                text = strings.appName,
                modifier = Modifier.fillMaxWidth(),
                style = MaterialTheme.typography.headlineLarge.copy(
                    color = MaterialTheme.colorScheme.primary,
                    fontWeight = FontWeight.Black,
                    letterSpacing = 6.sp,
                ),
                textAlign = TextAlign.Center,
            )
            // The align modifier overrides the Box's TopStart default for this child only, pinning
            // it vertically centered at the end edge.
            LanguageToggle(
                current = language,
                onSelect = onLanguageChange,
                modifier = Modifier.align(Alignment.CenterEnd),
            )
        }

        // The empty divider lambda removes the default line under the tabs, leaving only the 3 dp
        // indicator.
        TabRow(
            selectedTabIndex = selectedTab,
            containerColor = MaterialTheme.colorScheme.background,
            contentColor = MaterialTheme.colorScheme.primary,
            indicator = { tabPositions ->
                TabRowDefaults.Indicator(
                    modifier = Modifier.tabIndicatorOffset(
                        tabPositions[selectedTab],
                    ),
                    height = 3.dp,
                    color = MaterialTheme.colorScheme.primary,
                )
            },
            divider = {},
        ) {
            // The order of tabTitles sets each tab's index, so it must match the when branches
            // below. For example, the fourth title has idx 3 and falls to the else branch,
            // TipsScreen.
            tabTitles.forEachIndexed { idx, title ->
                Tab(
                    selected = selectedTab == idx,
                    onClick = { selectedTab = idx },
                    text = {
                        Text(
                            text = title,
                            fontSize = 11.sp,
                            fontWeight = FontWeight.Black,
                            letterSpacing = 0.5.sp,
                            softWrap = false,
                            maxLines = 1,
                        )
                    },
                    selectedContentColor = MaterialTheme.colorScheme.primary,
                    unselectedContentColor = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        }

        // The selected screen fills the remaining space below the tab row.
        when (selectedTab) {
            // Zero inner padding is passed because there are no insets from a surrounding scaffold
            // to apply. The tip callback stores the id before switching to index 3, so TipsScreen
            // receives it in the same recomposition.
            0 -> WorkoutScreen(
                innerPadding = PaddingValues(0.dp),
                modifier = Modifier.weight(1f),
                onOpenTip = { id ->
                    pendingTipId = id
                    selectedTab = 3
                },
            )
            // Index 1, the Program tab, shows MainScreen.
            1 -> MainScreen(
                innerPadding = PaddingValues(0.dp),
                modifier = Modifier.weight(1f),
            )
            // Index 2 shows ProgressScreen, and any other value, in practice 3, reaches the else
            // branch.
            2 -> ProgressScreen(
                innerPadding = PaddingValues(0.dp),
                modifier = Modifier.weight(1f),
            )
            else -> TipsScreen(
                innerPadding = PaddingValues(0.dp),
                modifier = Modifier.weight(1f),
                pendingTipId = pendingTipId,
            )
        }
    }
}
