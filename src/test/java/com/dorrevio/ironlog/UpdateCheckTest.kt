/*
 * Runs the update check against a real HTTP server on a free loopback port, pointing the app at it
 * through the "ironlog.update.url" system property. serve() starts the server and counts each
 * request, and stop() shuts it down and restores the property. The UI tests wait for the check to
 * finish before asserting on the banner. The last test calls UpdateChecker.fetchLatest() directly,
 * giving each reply a new server.
 */
package com.dorrevio.ironlog

import android.content.Intent
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.dorrevio.ironlog.data.UpdateChecker
import com.dorrevio.ironlog.data.UpdateInfo
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicInteger

/** The update banner and fetchLatest, against a version.json served on 127.0.0.1 in the test. */
@RunWith(AndroidJUnit4::class)
class UpdateCheckTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()
    private var server: HttpServer? = null
    /**
     * This counts handled requests, so a test can wait until the check has actually been answered.
     */
    private val hits = AtomicInteger()
    /**
     * This is the value from before the tests, put back in stop().
     */
    private val configuredUrl = System.getProperty("ironlog.update.url")

    private fun serve(body: String, status: Int = 200) {
        // Port 0 lets the system pick a free port, which is then read back for the URL.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/version.json") { ex ->
                val bytes = body.toByteArray()
                // The status is sent with the exact body length, so error replies still carry a
                // body.
                ex.sendResponseHeaders(status, bytes.size.toLong())
                ex.responseBody.use { it.write(bytes) }
                // The count goes up only after the body is written, so hits == 1 means the whole
                // reply was sent.
                hits.incrementAndGet()
            }
            start()
        }
        System.setProperty("ironlog.update.url", "http://127.0.0.1:${server!!.address.port}/version.json")
    }

    /**
     * The extra text goes inside the object, after apkUrl, to add optional fields.
     */
    private fun version(code: Int, extra: String = "") =
        """{"versionCode":$code,"versionName":"2.0","apkUrl":"http://127.0.0.1/ironlog.apk"$extra}"""

    @After
    fun stop() {
        server?.stop(0)
        System.setProperty("ironlog.update.url", configuredUrl)
    }

    @Test
    fun newerVersionShowsBannerThatOpensTheApkAndHides() {
        // A code one above the app's own makes this a newer version, with a date and release
        // notes.
        serve(version(AppVersion.CODE + 1, ""","releaseDate":"2026-12-01","releaseNotes":"Faster""""))
        rule.onNodeWithText("PROGRAM").performClick()
        // The check runs in the background, so the test polls up to 5 s for the banner.
        rule.waitUntil(timeoutMillis = 5_000) {
            rule.onAllNodesWithText("DOSTUPNÁ NOVÁ VERZIA").fetchSemanticsNodes().isNotEmpty()
        }
        rule.onNodeWithText("2.0 • 2026-12-01").assertExists()
        rule.onNodeWithText("Čo je nové: Faster").assertExists()
        rule.onNodeWithText("STIAHNUŤ").performClick()
        val intent = shadowOf(rule.activity).nextStartedActivity
        // STIAHNUŤ opens the apkUrl in a VIEW intent.
        assertEquals(Intent.ACTION_VIEW to "http://127.0.0.1/ironlog.apk", intent.action to intent.dataString)
        rule.onNodeWithText("MOŽNO NESKÔR").performClick()
        rule.onNodeWithText("DOSTUPNÁ NOVÁ VERZIA").assertDoesNotExist()
    }

    @Test
    fun sameVersionShowsNothing() {
        serve(version(AppVersion.CODE))
        rule.onNodeWithText("PROGRAM").performClick()
        // The check runs in the background, so the test first waits for the one request.
        rule.waitUntil(timeoutMillis = 5_000) { hits.get() == 1 }
        // The short sleep gives the app time to handle the reply before the banner is checked for
        // absence.
        Thread.sleep(300)
        rule.waitForIdle()
        rule.onNodeWithText("DOSTUPNÁ NOVÁ VERZIA").assertDoesNotExist()
    }

    @Test
    fun fetchLatestGivesNullOnBadAnswersAndDefaultsOptionalFields() {
        // A 404 gives null even with a valid body.
        serve(version(11), status = 404)
        assertNull(runBlocking { UpdateChecker.fetchLatest() })
        // Each case gets a new server, so stop() runs in between.
        stop()
        // A reply without apkUrl also gives null.
        serve("""{"versionCode":11,"versionName":"2.0"}""")
        assertNull(runBlocking { UpdateChecker.fetchLatest() })
        stop()
        serve("{not json")
        assertNull(runBlocking { UpdateChecker.fetchLatest() })
        stop()
        serve(version(11))
        // releaseDate and releaseNotes default to empty strings when absent.
        assertEquals(
            UpdateInfo(11, "2.0", "http://127.0.0.1/ironlog.apk", "", "", 26),
            runBlocking { UpdateChecker.fetchLatest() },
        )
    }
}
