/*
 * Checks MainActivity's first screen after login: the Create button is present and the Art bar
 * item is selected, with Explore and Profile beside it.
 */
package com.pritarel.aiart.aiimagegenerator

import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import com.pritarel.aiart.aiimagegenerator.consts.Constants
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityStartTest {
    @get:Rule(order = 0)
    val device = NewDevice()

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    @Before
    fun setUp() {
        // Assertions run only after a token is set, so they see the screen after login.
        TestBackend.awaitUntil { Constants.authToken.isNotEmpty() }
    }

    @Test
    fun opensOnTheCreatePageWithTheBottomBar() {
        compose.onNodeWithText("Create").assertExists()
        compose.onNodeWithText("Art").assertIsSelected()
        compose.onNodeWithText("Explore").assertExists()
        compose.onNodeWithText("Profile").assertExists()
    }
}
