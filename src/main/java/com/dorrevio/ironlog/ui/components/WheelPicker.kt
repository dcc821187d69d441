package com.dorrevio.ironlog.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.snapping.SnapLayoutInfoProvider
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.abs

/*
    Componente dei wheel pickers (cilindro scorrevole con voci laterali sfumate).

    Implementato con un LazyColumn a snap singolo (un item alla volta = la voce centrale) preceduto/seguito
    da item vuoti che lo portano al centro esatto del viewport. L'opacita' di ogni riga dipende dalla
    distanza dal centro; la riga selezionata e' grande e in colore primario.
*/

@Composable
fun WheelPicker(
    values: List<String>,
    selectedIndex: Int,
    onSelectedChange: (Int) -> Unit,
    modifier: Modifier = Modifier,
    visibleCount: Int = 5,           // quante righe si vedono (dispari)
    itemHeight: Dp = 44.dp
) {
    // An odd count gives a single centre row, with pad rows above and below it (5 gives 2).
    require(visibleCount % 2 == 1) { "visibleCount must be odd" }
    val pad = visibleCount / 2
    val itemHeightPx = with(LocalDensity.current) { itemHeight.toPx() }
    // The pad blank rows ahead of the values mean that putting item N at the top puts value N in
    // the centre row. With 5 visible rows and selectedIndex 3, items 3..7 show and item 5 (value
    // 3) is centred.
    val listState = rememberLazyListState(initialFirstVisibleItemIndex = selectedIndex)
    val snapLayoutInfoProvider = remember(listState) { SnapLayoutInfoProvider(listState) }
    val snapBehavior = rememberSnapFlingBehavior(snapLayoutInfoProvider)

    // indice della voce al centro: il primo visibile, corretto quando ha una frazione dominante sotto
    val centeredIndex by remember(values.size) {
        derivedStateOf {
            val first = listState.firstVisibleItemIndex
            // Thanks to the same offset, the first visible item index equals the centred value
            // index. Once more than half of that row has scrolled off, the next value is nearer
            // the centre.
            val centered = if (listState.firstVisibleItemScrollOffset > itemHeightPx / 2f) first + 1 else first
            // The index is clamped to the real values. An empty list gives 0.
            centered.coerceIn(0, values.lastIndex.coerceAtLeast(0))
        }
    }

    // snap finale e notifica al cambio selezione a scroll terminato
    LaunchedEffect(listState.isScrollInProgress) {
        if (!listState.isScrollInProgress) {
            val target = centeredIndex
            // This runs only when not already aligned. The animation itself toggles
            // isScrollInProgress and relaunches this effect, and the second pass finds the wheel
            // aligned.
            if (listState.firstVisibleItemIndex != target || listState.firstVisibleItemScrollOffset != 0) {
                listState.animateScrollToItem(target)
            }
            if (target != selectedIndex) onSelectedChange(target)
        }
    }
    // se il valore cambia da fuori, riallinea la rotella
    LaunchedEffect(selectedIndex) {
        // This does not jump during a user drag. It also skips a value the wheel is already
        // centred on, such as the echo of our own onSelectedChange.
        if (!listState.isScrollInProgress && selectedIndex != centeredIndex) {
            listState.scrollToItem(selectedIndex)
        }
    }

    // The height is exactly visibleCount rows, so the centre row lines up with the highlight band.
    Box(modifier = modifier.height(itemHeight * visibleCount).fillMaxWidth()) {
        // Fascia centrale evidenziata (la "selezione" del cilindro)
        Box(
            modifier = Modifier
                .align(Alignment.Center)
                .height(itemHeight)
                .fillMaxWidth()
                .padding(horizontal = 4.dp)
                .background(MaterialTheme.colorScheme.primary.copy(alpha = 0.12f),
                    shape = RoundedCornerShape(10.dp))
        )

        LazyColumn(
            state = listState,
            modifier = Modifier.fillMaxSize(),
            flingBehavior = snapBehavior
        ) {
            // The total includes the blank rows at both ends: 10 values with 5 visible rows give
            // 14 items.
            items(values.size + pad * 2) { i ->
                val valueIndex = i - pad
                val isCenter = valueIndex == centeredIndex
                val distance = abs(valueIndex - centeredIndex)
                val rowAlpha = when {
                    valueIndex < 0 || valueIndex >= values.size -> 0f // item di padding, invisibili
                    distance == 0 -> 1f
                    distance == 1 -> 0.55f
                    distance == 2 -> 0.3f
                    else -> 0.15f
                }
                Box(
                    modifier = Modifier
                        .height(itemHeight)
                        .fillMaxWidth()
                        .alpha(rowAlpha),
                    contentAlignment = Alignment.Center
                ) {
                    if (valueIndex in values.indices) {
                        Text(
                            text = values[valueIndex],
                            color = if (isCenter) MaterialTheme.colorScheme.primary
                                    else MaterialTheme.colorScheme.onSurface,
                            fontSize = if (isCenter) 26.sp else 20.sp,
                            fontWeight = if (isCenter) FontWeight.ExtraBold else FontWeight.Medium,
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }
        }
    }
}
