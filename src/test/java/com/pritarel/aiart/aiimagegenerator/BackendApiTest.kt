/*
 * Drives MainViewModel's callback calls and PritarelAPI.sendRequestAsync against TestBackend,
 * turning each callback into a plain return value by polling with TestBackend.awaitUntil.
 * loggedInViewModel builds a view model and waits for Constants.authToken, so each test that uses
 * it starts logged in. generate and check wrap the generate-then-poll sequence the tests share.
 * The tests follow an image from generation into the creation and last-generated lists, track
 * credits per generation, run enhance, and check that error statuses and a cancelled caller call
 * nothing further.
 */
package com.pritarel.aiart.aiimagegenerator

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.pritarel.aiart.aiimagegenerator.api.PritarelAPI
import com.pritarel.aiart.aiimagegenerator.api.requests.ApiRequest
import com.pritarel.aiart.aiimagegenerator.api.responses.ApiResponse
import com.pritarel.aiart.aiimagegenerator.consts.Constants
import com.pritarel.aiart.aiimagegenerator.viewmodel.MainViewModel
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** MainViewModel and PritarelAPI, as the app joins them, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class BackendApiTest {
    /**
     * Its id is the device the backend keys credits by, as setCredits(device.id, 0) shows.
     */
    @get:Rule
    val device = NewDevice()

    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * The wait adds no login call of its own: it only holds until a token is set. In the first
     * test the second call returns at once, because the first view model's token is still in
     * Constants.
     */
    private fun loggedInViewModel() = MainViewModel(app).also {
        TestBackend.awaitUntil { Constants.authToken.isNotEmpty() }
    }

    /** Generates through the view model and polls like the app: "processing", then the URL. */
    private fun generate(viewModel: MainViewModel, prompt: String): String {
        // Null marks a callback not yet called. The callback gets a job id, or "not_purchased"
        // when credits are out; the other arguments are a fixed empty negative prompt, style,
        // model, quality, aspect ratio and plan.
        var job: String? = null
        viewModel.generate(prompt, "", "anime", "Stable Diffusion", "not_hd", "4:3", "not_premium") { job = it }
        TestBackend.awaitUntil { job != null }
        return job!!
    }

    private fun check(viewModel: MainViewModel, job: String): String {
        var answer: String? = null
        // Each call is one poll: a fresh job answers "processing" first and the image URL on the
        // next poll.
        viewModel.check(job) { answer = it }
        TestBackend.awaitUntil { answer != null }
        return answer!!
    }

    @Test
    fun loginThenGeneratedImagesReachCreationsAndLastGenerated() {
        val first = loggedInViewModel()
        TestBackend.awaitUntil { first.styles.isNotEmpty() }
        // The preview URL starting with the server's URL shows the style list came from this
        // backend.
        assertTrue(first.styles.any { it.title == "Anime" && it.previewUrl.startsWith(TestBackend.server.url) })

        val job = generate(first, "a lighthouse at dusk")
        assertEquals("processing", check(first, job))
        val url = check(first, job)
        assertTrue(url, url.startsWith(TestBackend.server.url) && url.endsWith(".png"))

        // A new start logs in again with the same device and loads what it made.
        val next = loggedInViewModel()
        // Both lists arrive by callback, so the test waits on both. getcreations must hold exactly
        // this one URL, so the device has no earlier creations in this test.
        TestBackend.awaitUntil { next.getcreations.isNotEmpty() && next.lastgenerateds.isNotEmpty() }
        assertEquals(listOf(url), next.getcreations.map { it.output })
        assertEquals("a lighthouse at dusk", next.getcreations.single().prompt)
        assertEquals(url, next.lastgenerateds.first().output)
    }

    @Test
    fun creditsFallPerGenerationAndRunOutAsNotPurchased() {
        val viewModel = loggedInViewModel()
        // Credits are never below zero here, so -1 marks an answer not yet received.
        var remaining = -1
        var full = -1
        viewModel.settings(app) { remaining = it }
        viewModel.fullcredit(app) { full = it }
        TestBackend.awaitUntil { remaining >= 0 && full >= 0 }
        // Before any generation, remaining equals the full amount.
        assertEquals(full, remaining)

        generate(viewModel, "a paper boat")
        // Reset so the wait sees the fresh answer rather than the earlier one.
        remaining = -1
        viewModel.settings(app) { remaining = it }
        TestBackend.awaitUntil { remaining >= 0 }
        // One generation costs one credit: with 3 in full, 3 becomes 2.
        assertEquals(full - 1, remaining)

        // With zero credits, generate's callback gets "not_purchased" in place of a job id.
        TestBackend.server.setCredits(device.id, 0)
        assertEquals("not_purchased", generate(viewModel, "a paper plane"))
    }

    @Test
    fun enhanceAnswersTheUrlOfANewImage() {
        val viewModel = loggedInViewModel()
        val job = generate(viewModel, "a quiet harbour")
        check(viewModel, job)
        val url = check(viewModel, job)
        var enhanced: String? = null
        viewModel.enhance(url, "true") { enhanced = it }
        TestBackend.awaitUntil { enhanced != null }
        // The enhanced image is a new URL on the same server, not the input URL.
        assertTrue(enhanced!!.startsWith(TestBackend.server.url) && enhanced != url)
    }

    @Test
    fun anErrorStatusCallsNoCallback() = runBlocking {
        loggedInViewModel()
        var called = false
        // An unknown job id gives an error status. The test relies on each call having finished
        // when it returns, otherwise assertFalse could run before a late callback.
        PritarelAPI.sendRequestAsync(ApiRequest.CheckRequest("no-such-job")) { _: ApiResponse.CheckResponse ->
            called = true
        }
        // From here on, the server rejects requests sent with this token, which makes the next
        // request fail.
        Constants.setAuthToken("unknown-token")
        PritarelAPI.sendRequestAsync(ApiRequest.GetCreationsRequest("")) { _: ApiResponse.GetCreationsResponse ->
            called = true
        }
        assertFalse(called)
    }

    @Test
    fun cancellingTheCallerDuringARequestStopsIt() = runBlocking {
        // This test makes no login wait; it checks only that the caller stops once cancelled.
        var goneOn = false
        // Started at once, so the request is on its way when the caller is cancelled.
        val caller = launch(start = CoroutineStart.UNDISPATCHED) {
            PritarelAPI.sendRequestAsync(ApiRequest.StylesRequest("")) { _: ApiResponse.StylesResponse -> }
            goneOn = true
        }
        // cancel reaches the caller while it is suspended inside sendRequestAsync. join waits
        // until it has fully stopped, so goneOn is read only afterwards and the line after the
        // request never ran.
        caller.cancel()
        caller.join()
        assertFalse(goneOn)
    }
}
