/*
 * Clicks through MainActivity's bottom bar and checks the explore page, using only what Compose
 * exposes: the selected state, whether nodes are displayed, and bounds in root coordinates.
 * showsOnly requires the named bar item to be selected and the other two not to be. Each page is
 * told apart by one text only it shows and one it lacks.
 */
package com.pritarel.aiart.aiimagegenerator

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.getUnclippedBoundsInRoot
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The bottom bar and the explore page, from the app's start. */
@RunWith(RobolectricTestRunner::class)
class ExploreAndBarTest {
    @get:Rule(order = 0)
    val device = NewDevice()

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    /**
     * Each of the three items must exist once, or onNodeWithText fails.
     */
    private fun showsOnly(selected: String) =
        listOf("Explore", "Art", "Profile").forEach {
            if (it == selected) compose.onNodeWithText(it).assertIsSelected()
            else compose.onNodeWithText(it).assertIsNotSelected()
        }

    @Test
    fun eachBarItemShowsItsPageAndIsMarked() {
        compose.onNodeWithText("Explore").performClick()
        showsOnly("Explore")
        // "4 Brushes" appears only on the explore page, and "Create" only on the art page.
        compose.onNodeWithText("4 Brushes").assertIsDisplayed()
        compose.onNodeWithText("Create").assertDoesNotExist()

        compose.onNodeWithText("Profile").performClick()
        showsOnly("Profile")
        compose.onNodeWithText("Last generated images").assertIsDisplayed()
        compose.onNodeWithText("4 Brushes").assertDoesNotExist()

        compose.onNodeWithText("Art").performClick()
        showsOnly("Art")
        compose.onNodeWithText("Create").assertIsDisplayed()
        compose.onNodeWithText("Last generated images").assertDoesNotExist()
    }

    @Test
    fun explorePageShowsThePromotionsWithBadgeOnlyOnSoonOnes() {
        compose.onNodeWithText("Explore").performClick()
        compose.onNodeWithText("Art+").assertIsDisplayed() // header's premium button
        compose.onNodeWithText("4 Brushes").assertIsDisplayed()
        compose.onNodeWithText("New elements to the brush library", substring = true).assertIsDisplayed()
        // Only "4 Brushes" is neither soon nor locked: the one Try button is on it, above the
        // "AI Avatars" heading; the three avatar promotions below it are soon, each with the badge.
        val headingTop = compose.onNodeWithText("AI Avatars").getUnclippedBoundsInRoot().top
        compose.onAllNodesWithText("Try").assertCountEquals(1)
        assertTrue(compose.onNodeWithText("Try").getUnclippedBoundsInRoot().bottom < headingTop)
        // assertCountEquals returns the matched nodes, so the badges can be indexed.
        val badges = compose.onAllNodesWithText("Coming soon").assertCountEquals(3)
        (0 until 3).forEach { assertTrue(badges[it].getUnclippedBoundsInRoot().top > headingTop) }

        val avatars = listOf(
            "Fantasy Avatar" to "Turn your photo into a hero from a fantasy world.",
            "Anime Avatar" to "See yourself drawn in a bright anime style.",
            "Cyberpunk Avatar" to "Neon lights and chrome for your next profile picture.",
        )
        for ((title, description) in avatars) {
            // Lower cards may start off screen, where assertIsDisplayed fails, so each description
            // is scrolled to first. onNode needs exactly one scrollable node.
            compose.onNode(hasScrollAction()).performScrollToNode(hasText(description))
            compose.onNodeWithText(title).assertIsDisplayed()
            compose.onNodeWithText(description).assertIsDisplayed()
        }
    }
}
