package com.pritarel.aiart.aiimagegenerator

import android.provider.Settings
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.core.app.ApplicationProvider
import backendstub.PritarelBackend
import com.pritarel.aiart.aiimagegenerator.consts.Constants
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.system.exitProcess

/**
 * The app's start here: Robolectric is its host. main starts the backend stand-in on a free
 * loopback port, points the app at it, runs MainActivity and prints the opening screen's visible
 * text once the app has logged in and loaded the user's credits. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    // The device id the app logs in with; the host device has none of its own.
    @get:Rule(order = 0)
    val device = object : ExternalResource() {
        override fun before() {
            Settings.Secure.putString(
                ApplicationProvider.getApplicationContext<android.app.Application>().contentResolver,
                Settings.Secure.ANDROID_ID,
                System.getProperty("pritarel.deviceId", "start-device")
            )
        }
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun start() {
        val credits = Regex("""\d+/\d+""")
        compose.waitUntil(30_000) {
            Constants.authToken.isNotEmpty() && visibleText().any { credits.containsMatchIn(it) }
        }
        println("Logged in to ${System.getProperty("pritarel.baseUrl")}; the opening screen shows:")
        visibleText().forEach { println("  $it") }
    }

    private fun visibleText(): List<String> =
        compose.onAllNodes(isRoot()).fetchSemanticsNodes().flatMap { texts(it) }

    private fun texts(node: SemanticsNode): List<String> {
        val own = listOfNotNull(
            node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" "),
            node.config.getOrNull(SemanticsProperties.EditableText)?.text
        ).filter { it.isNotBlank() }
        return own + node.children.flatMap { texts(it) }
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val backend = PritarelBackend.start()
            System.setProperty("pritarel.baseUrl", backend.url)
            val result = JUnitCore.runClasses(StartApp::class.java)
            result.failures.forEach { println(it.trace) }
            backend.stop()
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
