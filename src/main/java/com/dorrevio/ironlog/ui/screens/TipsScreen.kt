/*
 * Shows the tips from the current strings as a lazy list of cards that open and close, below a row
 * of category filter chips and above a switch for the tip-of-the-day setting. The chosen category
 * and the single open tip are held in remembered state, so tapping a chip or a card changes that
 * state and the filtered list is rebuilt on recomposition. A tip id handed in starts open, and a
 * launched effect scrolls the list to it when the id is found. The switch reads a local copy of
 * the stored preference, and only the remembered toggle handler changes that copy.
 */
package com.dorrevio.ironlog.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorrevio.ironlog.data.TipCategory
import com.dorrevio.ironlog.data.TipsPrefs
import com.dorrevio.ironlog.ui.LocalStrings
import com.dorrevio.ironlog.ui.categoryName

/** Items ahead of the first tip in the list: title, subtitle and the filter chips. */
private const val TIPS_HEADER_ITEMS = 3

/**
 * Tips tab: questions and answers filtered by category, the tip-of-the-day setting, and the tip
 * that the Workout tab's tip of the day handed over ([pendingTipId]) opened and scrolled into
 * view.
 */
@Composable
fun TipsScreen(
    innerPadding: PaddingValues,
    modifier: Modifier = Modifier,
    pendingTipId: String?,
) {
    val strings = LocalStrings.current
    val context = LocalContext.current
    // Remembered, so the preferences object is built once for this screen rather than on every
    // recomposition.
    val prefs = remember { TipsPrefs(context) }
    // Read from the stored preference only once. After that the switch reads this state, and the
    // same state object is handed to TipOfDayToggle.
    val tipOfDayEnabled = remember { mutableStateOf(prefs.tipOfDayEnabled) }
    val onTipOfDayToggle = remember { TipOfDayToggle(prefs, tipOfDayEnabled) }
    // null shows every category; the handed-over tip starts open, in the full list.
    var category by remember { mutableStateOf<TipCategory?>(null) }
    // Only one tip is open at a time, because opening another tip replaces this id. It is seeded
    // from pendingTipId only on first composition, so a later change of that argument scrolls the
    // list but does not open the tip.
    var openTipId by remember { mutableStateOf(pendingTipId) }
    // Recomputed on every recomposition from the full tip list, so a chip tap narrows the list at
    // once. With category null, every tip passes.
    val tips = strings.tips.filter { category == null || it.category == category }
    val listState = rememberLazyListState()

    // Keyed on pendingTipId, so it runs on first composition and runs again whenever a different
    // id arrives.
    LaunchedEffect(pendingTipId) {
        // Searches the unfiltered list, whose positions match the shown list while the filter is
        // still at its initial null. A null or unknown id gives -1, and no scroll happens.
        val index = strings.tips.indexOfFirst { it.id == pendingTipId }
        // Offset past the three header items: a tip at index 2 is list item 5.
        if (index >= 0) listState.scrollToItem(TIPS_HEADER_ITEMS + index)
    }

    LazyColumn(
        state = listState,
        modifier = modifier.fillMaxSize().padding(innerPadding),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        item {
            SectionTitle(strings.learnTitle)
        }
        item {
            Text(strings.learnSubtitle, color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 13.sp)
        }
        // The chips are null (shown as All) followed by each TipCategory in declaration order.
        // Tapping a chip stores it in category, and the chip equal to category is drawn selected.
        item {
            Row(
                Modifier.horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                (listOf<TipCategory?>(null) + TipCategory.values()).forEach { c ->
                    FilterChip(
                        selected = category == c,
                        onClick = { category = c },
                        label = {
                            Text(
                                if (c == null) strings.learnFilterAll else strings.categoryName(c),
                                fontSize = 11.sp,
                                fontWeight = FontWeight.Bold,
                                letterSpacing = 1.sp,
                            )
                        },
                        colors = FilterChipDefaults.filterChipColors(
                            selectedContainerColor = MaterialTheme.colorScheme.primary,
                            selectedLabelColor = MaterialTheme.colorScheme.onPrimary,
                        ),
                    )
                }
            }
        }
        // Keyed by tip id, so each card keeps its identity and open state when the filter adds or
        // removes tips around it.
        items(tips, key = { it.id }) { tip ->
            val open = tip.id == openTipId
            // Tapping an open card sets the id back to null. Tapping a closed card opens it, which
            // also closes whichever card was open.
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { openTipId = if (open) null else tip.id },
                shape = RoundedCornerShape(12.dp),
                colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
            ) {
                Column(Modifier.padding(14.dp)) {
                    Text(
                        tip.title,
                        color = if (open) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Bold,
                    )
                    // The body is composed only while the card is open, so a closed card shows
                    // just its title.
                    if (open) {
                        Spacer(Modifier.height(8.dp))
                        Text(tip.body, color = MaterialTheme.colorScheme.onSurface, fontSize = 14.sp, lineHeight = 20.sp)
                    }
                }
            }
        }
        // The settings row is the last list item, so it scrolls with the tips instead of staying
        // pinned.
        item {
            Column(Modifier.padding(top = 14.dp)) {
                SectionTitle(strings.settingsTitle)
                Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        strings.learnTipOfDaySetting,
                        modifier = Modifier.weight(1f),
                        color = MaterialTheme.colorScheme.onSurface,
                        fontSize = 14.sp,
                    )
                    // The checked state comes from the local copy, not from prefs directly, so the
                    // switch redraws as soon as that state changes.
                    Switch(checked = tipOfDayEnabled.value, onCheckedChange = onTipOfDayToggle)
                }
            }
        }
    }
}
