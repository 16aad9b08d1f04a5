package com.pritarel.aiart.aiimagegenerator

import android.app.Application
import android.content.ClipboardManager
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.graphics.Canvas
import android.graphics.Paint
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.pritarel.aiart.aiimagegenerator.consts.Constants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLegacyCanvas
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class ResultAndProfileTest {
    /**
     * Runs first, so the id it puts in the secure settings is the one used by the past creations
     * below and by the app's own login.
     */
    @get:Rule(order = 0)
    val device = NewDevice()

    /** Past creations of this device (prompt to image URL), made through the backend before the app starts. */
    private val past = LinkedHashMap<String, String>()

    @get:Rule(order = 1)
    val pastCreations = object : ExternalResource() {
        override fun before() {
            // Login needs no token, hence the empty one; the answer's data object carries the
            // token that later calls send as Authorization.
            val token = post("login", """{"androidId":"${device.id}"}""", "").asJsonObject["token"].asString
            for (prompt in listOf("a lighthouse at dusk", "a cat made of clouds")) {
                val job = post("generate", """{"prompt":"$prompt"}""", token).asString
                var answer = "processing"
                while (answer == "processing") answer = post("check", """{"id":"$job"}""", token).asString
                past[prompt] = answer
            }
        }
    }

    /**
     * Launches MainActivity only after both rules above have run.
     */
    @get:Rule(order = 2)
    val compose = createAndroidComposeRule<MainActivity>()

    private val app by lazy { ApplicationProvider.getApplicationContext<Application>() }

    @Before
    fun setUp() {
        // JUnit runs this after every rule's before, when the activity is already up; it waits
        // until the app has stored its login token, so no test acts before the app is logged in.
        TestBackend.awaitUntil { Constants.authToken.isNotEmpty() }
    }

    @Test
    @Config(shadows = [TextOnBitmapCanvas::class])
    fun resultShowsTheWatermarkedImageSharesAndSavesItAndOffersThePaywall() {
        // The list is static and shared by all tests, so it is emptied before each use.
        TextOnBitmapCanvas.bitmaps.clear()
        // Registers the provider under the MediaStore authority; gallery is that instance, so its
        // records can be read after the save.
        val gallery = Robolectric.setupContentProvider(InMemoryMediaStore::class.java, "media")
        compose.onNode(hasSetTextAction()).performTextClearance()
        compose.onNode(hasSetTextAction()).performTextInput("a red fox in the snow")
        compose.onNodeWithText("Create").performClick()
        val image = hasContentDescription(TestBackend.server.url + "image/", substring = true)
        // Runs the main looper until the image shows, giving the app time to poll the job until it
        // finishes.
        TestBackend.awaitUntil { compose.onAllNodes(image).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(image).assertIsDisplayed()

        compose.onNodeWithContentDescription("share").performScrollTo().performClick()
        // nextStartedActivity takes the oldest started intent off the queue, so the chooser here
        // and the paywall intent later are read in the order they were started.
        val shared = sharedFile(shadowOf(app).nextStartedActivity)
        assertTrue(shared.name.endsWith(".png") && shared.readBytes().isPng())

        compose.onNodeWithContentDescription("download").performClick()
        assertEquals("Saved to gallery", ShadowToast.getTextOfLatestToast())
        // Exactly one insert, with the MediaStore mime_type column set to PNG, and exactly one
        // stream written.
        assertEquals("image/png", gallery.inserted.single().getAsString("mime_type"))
        assertTrue(gallery.written.single().toByteArray().isPng())

        // The bitmap with the watermark text drawn on it is the one shown, shared and saved.
        val watermarked = TextOnBitmapCanvas.bitmaps.map { it.description }.filter { "Made with AI Art" in it }
        // Every drawText adds its canvas again, so 1 means a single text draw on a canvas whose
        // description holds the watermark.
        assertEquals(1, watermarked.size)
        // Robolectric's legacy bitmap notes each compress in its description; two PNG compressions
        // of this bitmap match the share and the save above.
        assertEquals(2, Regex("compressed as PNG").findAll(watermarked[0]).count())

        compose.onNodeWithText("Remove watermark").performClick()
        // Takes the next started intent, which must target PaywallActivity.
        assertEquals(PaywallActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    @Test
    fun profileListsThisDevicesCreationsAndATapOpensTheirReview() {
        compose.onNodeWithText("Profile").performClick()
        // Each past creation is found by its prompt used as the content description.
        for (prompt in past.keys) compose.onNodeWithContentDescription(prompt).assertExists()

        // LinkedHashMap keeps insertion order, so this is a lighthouse at dusk, the first one
        // generated.
        val (prompt, url) = past.entries.first()
        compose.onNodeWithContentDescription(prompt).performClick()
        compose.onNodeWithText("Review").assertIsDisplayed()
        compose.onNodeWithText(prompt).assertIsDisplayed()
        // The review screen is done when a node described by the creation's URL appears.
        TestBackend.awaitUntil { compose.onAllNodes(hasContentDescription(url)).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("share").assertExists()
        compose.onNodeWithContentDescription("download").assertExists()
    }

    @Test
    fun profileSettingsOpenTheLinksInTheWebViewAndCopyTheDeviceId() {
        compose.onNodeWithText("Profile").performClick()
        compose.onNodeWithContentDescription("Settings").performClick()
        val links = mapOf(
            "Privacy policy" to Constants.privacyPolicyLink,
            "Terms of use" to Constants.termsUseLink,
            "Support" to Constants.supportLink,
        )
        // Each row must start WebViewActivity with its link in the url extra, and that activity
        // must load exactly that link.
        for ((row, link) in links) {
            compose.onNodeWithText(row).performClick()
            val started = shadowOf(app).nextStartedActivity
            assertEquals(WebViewActivity::class.java.name, started.component?.className)
            assertEquals(link, started.getStringExtra("url"))
            // Builds the activity from the captured intent so it sees the same extras; setup takes
            // it through create, start and resume.
            val page = Robolectric.buildActivity(WebViewActivity::class.java, started).setup().get()
            // The shadow's lastLoadedUrl is the last URL passed to loadUrl on the WebView found
            // under the decor view.
            assertEquals(link, shadowOf(webViewIn(page.window.decorView)).lastLoadedUrl)
        }

        compose.onNodeWithText("Device ID").performClick()
        // The first clip item's text must be the id the device rule set.
        assertEquals(device.id, app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text)
        assertEquals("Copied to clipboard", ShadowToast.getTextOfLatestToast())
    }

    /**
     * The file behind a chooser's ACTION_SEND stream, which must come from the app's FileProvider.
     * FileProvider keeps the first cache dir it saw for the whole JVM, so only one test shares.
     */
    private fun sharedFile(chooser: Intent): File {
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("content", uri.scheme)
        assertEquals("com.pritarel.aiart.aiimagegenerator.provider", uri.authority)
        // Only the URI's last segment is used, so this finds only files written directly in the
        // cache dir.
        return File(app.cacheDir, uri.lastPathSegment!!)
    }

    /**
     * Depth-first search of the view tree; gives the first WebView found, or null when there is
     * none.
     */
    private fun webViewIn(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { webViewIn(view.getChildAt(it)) }
        else -> null
    }

    /**
     * Checks for a length over 8 and the letters P and N at indexes 1 and 2, where the PNG
     * signature has them.
     */
    private fun ByteArray.isPng() = size > 8 && this[1] == 'P'.code.toByte() && this[2] == 'N'.code.toByte()

    /** Legacy graphics keep drawText off the bitmap; this also notes the text in the bitmap's description. */
    @Implements(Canvas::class)
    class TextOnBitmapCanvas : ShadowLegacyCanvas() {
        @Implementation
        override fun drawText(text: String, x: Float, y: Float, paint: Paint) {
            // Keeps the legacy shadow's own behavior before adding the text note.
            super.drawText(text, x, y, paint)
            // The note goes into the description that the result test filters for the watermark
            // text.
            appendDescription("text \"$text\";")
            bitmaps += this
        }

        companion object {
            val bitmaps = ArrayList<ShadowLegacyCanvas>()
        }
    }

    /** The gallery's media provider, which Robolectric lacks: keeps the inserts and what is written to them. */
    class InMemoryMediaStore : ContentProvider() {
        /**
         * Kept in insert order; the nth insert gets id n, and written holds the matching streams
         * in the same order.
         */
        val inserted = ArrayList<ContentValues>()
        val written = ArrayList<ByteArrayOutputStream>()

        /**
         * Returns true so the provider counts as started.
         */
        override fun onCreate() = true
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            // Copies the values so later changes by the caller do not alter the record.
            inserted += ContentValues(values)
            // The id is the count of inserts, so the first item is the uri with 1 appended; the
            // stream registered for it receives what the app writes through the resolver.
            val item = ContentUris.withAppendedId(uri, inserted.size.toLong())
            // Robolectric's ParcelFileDescriptor cannot be closed on this JDK, so writes go to a stream.
            shadowOf(context!!.contentResolver).registerOutputStream(item, ByteArrayOutputStream().also { written += it })
            return item
        }

        /**
         * Queries, type lookups, updates and deletes are not recorded; they give null or 0.
         */
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor? = null
        override fun getType(uri: Uri): String? = null
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    }

    /**
     * post sends the token as the raw Authorization value, with no scheme prefix, and returns the
     * answer's data field. HttpURLConnection throws when the input stream of an error status is
     * read, so a failed call fails the calling rule or test.
     */
    private companion object {
        /** Posts a JSON body to the backend stand-in, as the app does, and gives the answer's data. */
        fun post(endpoint: String, body: String, token: String) =
            (URL(TestBackend.server.url + endpoint).openConnection() as HttpURLConnection).run {
                requestMethod = "POST"
                doOutput = true
                setRequestProperty("Authorization", token)
                setRequestProperty("Content-Type", "application/json")
                // The body is written and closed before inputStream is read, which sends the
                // request and waits for the answer.
                outputStream.use { it.write(body.toByteArray()) }
                JsonParser.parseString(inputStream.reader().readText()).asJsonObject["data"]
            }
    }
}
