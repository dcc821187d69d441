package com.dorrevio.ironlog

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.hasAnyAncestor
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
import androidx.compose.ui.test.printToString
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.io.File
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
 * LABEL (`#N=VALUE`: into the N-th field, from 0), `wait:MS` lets MS milliseconds pass), then prints what is on screen (every window's
 * semantics tree, the latest toast, an activity the app started) and writes target/screen.png.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h780dp")
class StartApp {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun start() {
        System.getProperty("ironlog.steps", "").split(";").map { it.trim() }.filter { it.isNotEmpty() }.forEach { step ->
            println("> $step")
            when {
                step.startsWith("wait:") -> {
                    Thread.sleep(step.removePrefix("wait:").toLong())
                    rule.mainClock.advanceTimeBy(step.removePrefix("wait:").toLong())
                }
                "=" in step -> {
                    val (label, value) = step.split("=", limit = 2)
                    val field = label.removePrefix("#").toIntOrNull()
                    if (field != null) rule.onAllNodes(hasSetTextAction())[field].performTextReplacement(value)
                    else rule.onAllNodes(hasSetTextAction() and hasText(label, substring = true)).onFirst()
                        .performTextReplacement(value)
                }
                else -> {
                    // An open dialog is in front: its nodes win over the screen behind it.
                    val matcher = (hasText(step) and hasAnyAncestor(isDialog())).takeIf {
                        rule.onAllNodes(it, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
                    } ?: hasText(step)
                    if (rule.onAllNodes(matcher, useUnmergedTree = true).fetchSemanticsNodes().isEmpty()) {
                        rule.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(matcher)
                    }
                    val node = rule.onAllNodes(matcher, useUnmergedTree = true).onFirst()
                    runCatching { node.performScrollTo() }
                    node.performClick()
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
