/*
 * Runs MainActivity's create page against TestBackend, with BillingStandIn and AdsStandIn in place
 * of the store and ads. Rules run in order: the device rule; then the store rule, which reads a
 * @PastPurchase on the test method and sets that purchase before the activity starts; then the
 * compose rule, which starts MainActivity. setUp waits for login, for the "Anime" style and,
 * unless premium, for "3/3" credits. createAndAwaitResult clicks Create and reads the new image's
 * URL from the backend via creations. The tests cover when Create is enabled, that the choices
 * made reach the generate request, the ad and credit flow, the paywall path and premium use.
 */
package com.pritarel.aiart.aiimagegenerator

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import com.android.billingclient.api.BillingStandIn
import com.google.android.gms.ads.AdsStandIn
import com.pritarel.aiart.aiimagegenerator.api.PritarelAPI
import com.pritarel.aiart.aiimagegenerator.api.requests.ApiRequest
import com.pritarel.aiart.aiimagegenerator.api.responses.ApiResponse
import com.pritarel.aiart.aiimagegenerator.consts.Constants
import com.pritarel.aiart.aiimagegenerator.models.GeneratedImage
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestWatcher
import org.junit.runner.Description
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.URL
import java.nio.ByteBuffer

/** The store holds a past purchase of this product when MainActivity starts. */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class PastPurchase(val productId: String)

@RunWith(RobolectricTestRunner::class)
class CreatePageTest {
    @get:Rule(order = 0)
    val device = NewDevice()

    /**
     * Order 1 puts the purchase in place before the compose rule at order 2 starts MainActivity.
     * Tests without the annotation set nothing.
     */
    @get:Rule(order = 1)
    val store = object : TestWatcher() {
        override fun starting(description: Description) {
            description.getAnnotation(PastPurchase::class.java)?.let { BillingStandIn.setPastPurchase(it.productId) }
        }
    }

    @get:Rule(order = 2)
    val compose = createAndroidComposeRule<MainActivity>()

    /**
     * Settings has a text field inside a dialog, so dialogs are excluded to leave the prompt
     * field. Each get() looks the node up again.
     */
    private val prompt get() = compose.onNode(hasSetTextAction() and !hasAnyAncestor(isDialog()))
    private val create get() = compose.onNode(hasText("Create") and hasClickAction())

    @Before
    fun setUp() {
        // Premium users see no credits, so the "3/3" wait holds only for non-premium ones.
        TestBackend.awaitUntil { Constants.authToken.isNotEmpty() && shows("Anime") && (Constants.premium || shows("3/3")) }
    }

    private fun shows(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    /** Clicks Create and waits for the result dialog to show the image the backend made; gives its URL. */
    private fun createAndAwaitResult(): String {
        create.performClick()
        // "Drawing done" marks the result. The URL is the backend's first creation, and the wait
        // goes on until an image with that URL as its content description is on screen;
        // WatermarkImage uses imageUrl as its content description.
        TestBackend.awaitUntil { shows("Drawing done") }
        val url = creations().first().output
        TestBackend.awaitUntil { compose.onAllNodes(hasContentDescription(url)).fetchSemanticsNodes().isNotEmpty() }
        return url
    }

    /**
     * An error status calls no callback, so the list then stays empty; null data also gives an
     * empty list.
     */
    private fun creations(): List<GeneratedImage> = runBlocking {
        var list: List<GeneratedImage> = emptyList()
        PritarelAPI.sendRequestAsync(ApiRequest.GetCreationsRequest("")) { r: ApiResponse.GetCreationsResponse ->
            list = r.data.orEmpty()
        }
        list
    }

    /**
     * Robolectric records the intents the activity starts, and each call takes the next one off
     * that record. The result is null if nothing was started.
     */
    private fun nextStartedActivity() = shadowOf(compose.activity).nextStartedActivity?.component?.className

    @Test
    fun createIsEnabledOnlyForANonBlankPromptAndSurpriseMeFillsIt() {
        prompt.performTextClearance()
        create.assertIsNotEnabled()
        // Spaces alone count as blank, so Create stays disabled. Input adds to the text, so the
        // next step gives "   a cat", which is not blank.
        prompt.performTextInput("   ")
        create.assertIsNotEnabled()
        prompt.performTextInput("a cat")
        create.assertIsEnabled()

        prompt.performTextClearance()
        compose.onNodeWithText("Surprise me").performClick()
        // Surprise me picks a line from assets/prompts.txt, so the test checks membership and not
        // a fixed line.
        val lines = compose.activity.assets.open("prompts.txt").bufferedReader().readLines()
        val text = prompt.fetchSemanticsNode().config[SemanticsProperties.EditableText].text
        assertTrue(text, text in lines)
        create.assertIsEnabled()
    }

    @Test
    fun pickedStyleModelAndSettingsReachTheGenerateRequest() {
        compose.onNodeWithText("Style").performClick()
        val tiles = compose.onAllNodes(hasClickAction() and hasAnyAncestor(isDialog()) and !hasText("Apply style"))
        // The back button, then one tile per style of the backend (styles.json: 7, in order).
        assertEquals(1 + 7, tiles.fetchSemanticsNodes().size)
        // Index 0 is the back button, so 1 + 2 is the third style tile, Watercolor.
        tiles[1 + 2].performClick()
        compose.onNodeWithText("Apply style").performClick()
        compose.onNode(hasText("Style") and hasText("Watercolor")).assertExists()

        compose.onNodeWithText("Stable Diffusion").performClick()
        compose.onNodeWithText("DALL-E 3").performClick()
        compose.onNodeWithContentDescription("Close sheet").performClick()
        compose.onNode(hasText("Model") and hasText("DALL-E 3")).assertExists()

        compose.onNodeWithContentDescription("Settings").performClick()
        // This is the only text field in the settings dialog, and its text reaches the request as
        // NegativePrompt.
        compose.onNode(hasSetTextAction() and hasAnyAncestor(isDialog())).performTextInput("blurry")
        compose.onNodeWithText("HD quality").performClick()
        compose.onNodeWithText("4:3").performClick()
        compose.onNodeWithText("Apply settings").performClick()

        prompt.performTextClearance()
        prompt.performTextInput("a quiet harbour")
        val url = createAndAwaitResult()
        val made = creations().first()
        assertEquals(
            listOf("a quiet harbour", "watercolor", "DALL-E 3", "blurry", "4:3"),
            listOf(made.prompt, made.Style, made.Model, made.NegativePrompt, made.AspectRatio)
        )
        // HD 4:3 is drawn at 1024x768 (not HD: 512x384); the PNG header holds the size.
        val header = ByteBuffer.wrap(URL(url).openStream().use { it.readNBytes(24) })
        // A PNG opens with an 8-byte signature and the 8-byte length and type of the IHDR chunk.
        // Width is then a big-endian int at offset 16 and height at offset 20, and ByteBuffer
        // reads big-endian by default.
        assertEquals(1024 to 768, header.getInt(16) to header.getInt(20))
    }

    @Test
    fun userWithCreditsWatchesAnAdThenGetsTheResultAndLosesACredit() {
        // The counter is read before and compared after, so only the ads shown in this test count.
        val ads = AdsStandIn.rewardedAdsShown
        val url = createAndAwaitResult()
        assertTrue(url, url.startsWith(TestBackend.server.url + "image/"))
        assertEquals(ads + 1, AdsStandIn.rewardedAdsShown)
        // The credit is spent both on screen (3/3 to 2/3) and on the backend.
        assertTrue(shows("2/3"))
        assertEquals(2, TestBackend.server.credits(device.id))
    }

    @Test
    fun withoutCreditsThePromotionDialogLeadsToThePaywall() {
        // The screen still shows 3/3: the backend answers not_purchased after the ad.
        TestBackend.server.setCredits(device.id, 0)
        create.performClick()
        TestBackend.awaitUntil { shows("Out of credits") }
        assertTrue(shows("3/3"))
        compose.onNodeWithText("OK").performClick()
        assertEquals(PaywallActivity::class.java.name, nextStartedActivity())

        // Shown again, the page reads 0/3, and Create opens the dialog at once, with no ad.
        compose.onNodeWithText("Explore").performClick()
        compose.onNodeWithText("Art").performClick()
        TestBackend.awaitUntil { shows("0/3") }
        val ads = AdsStandIn.rewardedAdsShown
        create.performClick()
        compose.onNodeWithText("Out of credits").assertExists()
        // The same count as before: with 0/3 shown, no ad plays before the dialog.
        assertEquals(ads, AdsStandIn.rewardedAdsShown)
        compose.onNodeWithText("OK").performClick()
        assertEquals(PaywallActivity::class.java.name, nextStartedActivity())
    }

    @Test
    @PastPurchase("weekly")
    fun premiumUserGeneratesWithoutAnAd() {
        // The past purchase set by the store rule makes the app premium after it starts.
        TestBackend.awaitUntil { Constants.premium }
        compose.onNodeWithContentDescription("Watch an ad").assertDoesNotExist()
        // Premium hides the ad button and the credit count.
        compose.onNode(hasText("3/3")).assertDoesNotExist()
        val ads = AdsStandIn.rewardedAdsShown
        createAndAwaitResult()
        assertEquals(ads, AdsStandIn.rewardedAdsShown)
    }
}
