package com.pritarel.aiart.aiimagegenerator

import android.os.Looper
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import backendstub.PritarelBackend
import com.android.billingclient.api.BillingStandIn
import com.pritarel.aiart.aiimagegenerator.consts.Constants
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.UUID

/**
 * One backend stand-in for the whole run: the app builds its Retrofit client once, from the
 * pritarel.baseUrl property, so every test talks to the same server. Each test gets a new device.
 */
object TestBackend {
    val server: PritarelBackend by lazy {
        PritarelBackend.start().also { System.setProperty("pritarel.baseUrl", it.url) }
    }

    /** Gives the device a fresh id and puts the app's and the store's state back to a new user's. */
    fun newDevice(): String {
        server
        val id = "device-" + UUID.randomUUID()
        Settings.Secure.putString(
            ApplicationProvider.getApplicationContext<android.app.Application>().contentResolver,
            Settings.Secure.ANDROID_ID,
            id
        )
        Constants.setPremium(false)
        Constants.setAuthToken("")
        BillingStandIn.reset()
        return id
    }

    /** Runs the main looper, moving its clock on, until the condition holds. */
    fun awaitUntil(timeoutMillis: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "condition not met in $timeoutMillis ms" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }
}

/** A rule that gives each test a new device before the activity under test starts. */
class NewDevice : ExternalResource() {
    lateinit var id: String

    override fun before() {
        id = TestBackend.newDevice()
    }
}
