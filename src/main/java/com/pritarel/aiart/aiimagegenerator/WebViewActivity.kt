/*
 * Opens a web page inside the app. The activity reads the address from its launching intent and
 * hands it to a platform WebView embedded in Compose, below a header that can close the activity.
 */
package com.pritarel.aiart.aiimagegenerator

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.pritarel.aiart.aiimagegenerator.ui.screens.ActivityHeader
import com.pritarel.aiart.aiimagegenerator.ui.theme.PritarelThemes

/**
 * Shows the web page named by the "url" extra under a header whose button closes the activity.
 */
class WebViewActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra becomes an empty string rather than null.
        val url = intent.getStringExtra("url").orEmpty()
        setContent {
            Column(Modifier.fillMaxSize().background(PritarelThemes.Colors.Black)) {
                // The empty lambda leaves the header's middle slot blank, and the activity
                // reference lets its button finish this activity.
                ActivityHeader(this@WebViewActivity) {}
                // The factory runs only when the view is first created, so the page is not
                // reloaded on recomposition.
                AndroidView(
                    modifier = Modifier.fillMaxSize(),
                    factory = { context ->
                        WebView(context).apply {
                            // Links open inside this view instead of leaving the app.
                            webViewClient = WebViewClient()
                            loadUrl(url)
                        }
                    }
                )
            }
        }
    }
}
