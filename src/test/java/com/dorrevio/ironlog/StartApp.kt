package com.dorrevio.ironlog

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.printToString
import androidx.compose.ui.unit.dp
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.io.File
import kotlin.math.abs
import kotlin.math.sign
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/**
 * The app's start command (README), not a test: surefire leaves it out unless named with -Dtest.
 * Launches MainActivity under Robolectric, plays the steps in -Dironlog.steps (separated by `;`:
 * `TEXT` taps the first node showing TEXT, `LABEL=VALUE` types VALUE into the field labelled
 * LABEL (`#N=VALUE`: into the N-th field, from 0), `wait:MS` lets MS milliseconds pass,
 * `wheel:N:ROWS` drags the N-th wheel, from 0, by ROWS rows, up for a positive number (`wheel:0:20`),
 * `switch:N` taps the N-th switch, from 0 (`switch:0`)), then prints what is on screen (every window's
 * semantics tree, the latest toast, an activity the app started) and writes target/screen.png.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h780dp")
class StartApp {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /** Taps the index-th node that [matcher] finds, scrolling the first list to it when none is composed yet. */
    private fun tap(matcher: SemanticsMatcher, index: Int = 0) {
        if (rule.onAllNodes(matcher, useUnmergedTree = true).fetchSemanticsNodes().size <= index) {
            rule.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(matcher)
        }
        val node = rule.onAllNodes(matcher, useUnmergedTree = true)[index]
        runCatching { node.performScrollTo() }
        node.performClick()
    }

    @Test
    fun start() {
        System.getProperty("ironlog.steps", "").split(";").map { it.trim() }.filter { it.isNotEmpty() }.forEach { step ->
            println("> $step")
            when {
                step.startsWith("wait:") -> {
                    Thread.sleep(step.removePrefix("wait:").toLong())
                    rule.mainClock.advanceTimeBy(step.removePrefix("wait:").toLong())
                }
                step.startsWith("wheel:") -> {
                    val (index, rows) = step.removePrefix("wheel:").split(":").map { it.trim().toInt() }
                    // A wheel is a scrolling list inside the scrolling screen; its rows are WheelPicker's 44dp.
                    val wheel = rule.onAllNodes(hasScrollAction() and hasAnyAncestor(hasScrollAction()))[index]
                    runCatching { wheel.performScrollTo() }
                    wheel.performTouchInput {
                        val distance = rows * 44.dp.toPx() + sign(rows.toFloat()) * viewConfiguration.touchSlop
                        val moves = (abs(distance) / 8f).toInt().coerceAtLeast(1)
                        down(center)
                        // Small moves a frame apart, then a still finger, so the wheel settles with no fling.
                        repeat(moves) { moveBy(Offset(0f, -distance / moves), delayMillis = 16) }
                        advanceEventTime(200)
                        up()
                    }
                }
                step.startsWith("switch:") -> tap(
                    SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Switch),
                    step.removePrefix("switch:").trim().toInt(),
                )
                "=" in step -> {
                    val (label, value) = step.split("=", limit = 2)
                    val field = label.removePrefix("#").toIntOrNull()
                    if (field != null) rule.onAllNodes(hasSetTextAction())[field].performTextReplacement(value)
                    else rule.onAllNodes(hasSetTextAction() and hasText(label, substring = true)).onFirst()
                        .performTextReplacement(value)
                }
                else -> {
                    // An open dialog is in front: its nodes win over the screen behind it.
                    tap((hasText(step) and hasAnyAncestor(isDialog())).takeIf {
                        rule.onAllNodes(it, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
                    } ?: hasText(step))
                }
            }
            rule.waitForIdle()
        }
        val roots = rule.onAllNodes(isRoot())
        roots.fetchSemanticsNodes().indices.forEach { println(roots[it].printToString(Int.MAX_VALUE)) }
        ShadowToast.getTextOfLatestToast()?.let { println("Toast: $it") }
        shadowOf(rule.activity.application).nextStartedActivity?.let { println("Started: $it ${it.extras ?: ""}") }
        val view = rule.activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        rule.activity.runOnUiThread { view.draw(Canvas(bitmap)) }
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: target/screen.png")
    }
}
