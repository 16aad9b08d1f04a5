package com.pritarel.aiart.aiimagegenerator

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.printToString
import androidx.compose.ui.test.isRoot
import com.pritarel.aiart.aiimagegenerator.consts.Constants
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CreatePageTest {
    @get:Rule(order = 0)
    val device = NewDevice()

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun generates() {
        org.robolectric.shadows.ShadowLog.stream = System.out
        TestBackend.awaitUntil { Constants.authToken.isNotEmpty() }
        TestBackend.awaitUntil { compose.onAllNodes(androidx.compose.ui.test.hasText("3/3")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasSetTextAction()).performTextClearance()
        compose.onNode(hasSetTextAction()).performTextInput("a red fox in snow")
        println(compose.onRoot().printToString())
        compose.onNodeWithText("Create").performClick()
        for (i in 0 until 40) { org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250)); Thread.sleep(20); println("tick $i roots=${compose.onAllNodes(isRoot()).fetchSemanticsNodes().size} credits=${TestBackend.server.credits(device.id)}") }
        compose.onAllNodes(isRoot()).fetchSemanticsNodes().forEach { println(it.toString()) }
        println(compose.onAllNodes(isRoot())[1].printToString())
        println("credits " + TestBackend.server.credits(device.id))
    }
}
