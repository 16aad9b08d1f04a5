/*
 * Runs PaywallActivity against BillingStandIn and TestBackend. It checks plan selection and the
 * price on the pay button, that an uncompleted payment changes nothing, that a completed one
 * reaches the backend and sets Constants.premium, and that skip finishes the activity.
 * PaywallPastPurchaseTest sets a past purchase before MainActivity starts and checks that the app
 * starts premium.
 */
package com.pritarel.aiart.aiimagegenerator

import androidx.compose.ui.test.assert
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.android.billingclient.api.BillingStandIn
import com.pritarel.aiart.aiimagegenerator.consts.Constants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The paywall as the app starts it, against the billing and backend stand-ins. */
@RunWith(RobolectricTestRunner::class)
class PaywallTest {
    @get:Rule(order = 0)
    val device = NewDevice()

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<PaywallActivity>()

    /**
     * A plan card is the node holding both its name and its price; the lookup fails if none or
     * several match.
     */
    private fun plan(name: String, price: String) = compose.onNode(hasText(name) and hasText(price))

    @Test
    fun showsThePlansWithTheSelectedPriceOnThePayButton() {
        // Weekly is selected at start, and the pay button shows the selected plan's price.
        plan("Weekly", "$4.99").assertIsDisplayed().assertIsSelected()
        plan("Monthly", "$9.99").assertIsDisplayed().assertIsNotSelected()
        plan("Yearly", "$39.99").assertIsDisplayed().assertIsNotSelected()
        compose.onNodeWithText("Continue for $4.99").assertIsDisplayed()

        plan("Monthly", "$9.99").performClick().assertIsSelected()
        plan("Weekly", "$4.99").assertIsNotSelected()
        compose.onNodeWithText("Continue for $9.99").assertIsDisplayed()
        compose.onNodeWithText("Continue for $4.99").assertDoesNotExist()
    }

    @Test
    fun payingWithoutAPurchaseLeavesTheUserUnpaid() {
        // With no setNextPurchase(true), the purchase does not complete. waitForIdle lets the flow
        // settle before the checks.
        compose.onNodeWithText("Continue for $4.99").performClick()
        compose.waitForIdle()

        assertFalse(Constants.premium)
        compose.onNodeWithText("Congratulations!").assertDoesNotExist()
        compose.onNodeWithText("Creating your art").assertDoesNotExist() // the loading dialog went
        compose.onNodeWithText("Continue for $4.99").assertIsDisplayed()
        // No purchase reached the backend for this device, and it is not premium there.
        assertTrue(TestBackend.server.purchases().none { it.androidId == device.id })
        assertFalse(TestBackend.server.isPremium(device.id))
        assertFalse(compose.activity.isFinishing)
    }

    @Test
    fun aCompletedPurchaseReachesTheBackendAndMakesTheUserPremium() {
        // This must be set before the pay click for that purchase to complete.
        BillingStandIn.setNextPurchase(true)
        plan("Yearly", "$39.99").performClick()
        compose.onNodeWithText("Continue for $39.99").performClick()

        // The app sends buyProduct only once the store has acknowledged the purchase.
        TestBackend.awaitUntil { TestBackend.server.purchases().any { it.androidId == device.id } }
        // single requires exactly one recorded purchase for this device.
        val purchase = TestBackend.server.purchases().single { it.androidId == device.id }
        assertEquals("yearly", purchase.productSku)
        assertEquals("$39.99", purchase.price)
        assertTrue(purchase.purchaseToken.startsWith("standin-token-"))
        assertTrue(TestBackend.server.isPremium(device.id))
        assertTrue(Constants.premium)

        // The activity finishes only once OK is clicked on the dialog, not when the purchase
        // completes.
        compose.onNodeWithText("Congratulations!").assertIsDisplayed()
        assertFalse(compose.activity.isFinishing)
        compose.onNodeWithText("OK").performClick()
        assertTrue(compose.activity.isFinishing)
    }

    @Test
    fun skipClosesThePaywall() {
        compose.onNodeWithContentDescription("skip").performClick()
        assertTrue(compose.activity.isFinishing)
        assertFalse(Constants.premium)
    }
}

/** A past purchase found by the store at start makes MainActivity start premium. */
@RunWith(RobolectricTestRunner::class)
class PaywallPastPurchaseTest {
    @get:Rule(order = 0)
    val device = NewDevice()

    @get:Rule(order = 1)
    val pastPurchase = object : ExternalResource() {
        // Order 0 and 1 come before the compose rule, so the store holds the purchase when
        // MainActivity starts.
        override fun before() = BillingStandIn.setPastPurchase("weekly")
    }

    @get:Rule(order = 2)
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun aPastPurchaseMakesTheAppStartPremium() {
        // Both must hold: premium is checked only after login.
        TestBackend.awaitUntil { Constants.authToken.isNotEmpty() && Constants.premium }
        compose.waitForIdle()
        // Premium users see no Art+ button.
        compose.onNodeWithText("Art+").assertDoesNotExist()
        compose.onNodeWithText("Create").assertIsDisplayed()
            .assert(!hasText("/", substring = true)) // no "remaining/full" credits
    }
}
