/*
 * Shows the paywall screen inside its theme. The activity passes it an activity-scoped view model
 * and a private shared-preferences store, which it opens in onCreate.
 */
package com.pritarel.aiart.aiimagegenerator

import android.content.SharedPreferences
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import com.pritarel.aiart.aiimagegenerator.ui.screens.PaywallScreen
import com.pritarel.aiart.aiimagegenerator.ui.theme.AIArtPaywallTheme
import com.pritarel.aiart.aiimagegenerator.viewmodel.PaywallViewModel

class PaywallActivity : ComponentActivity() {
    /**
     * Stays null until onCreate assigns it.
     */
    var pritarelDb: SharedPreferences? = null
    private val paywallViewModel: PaywallViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pritarelDb = getSharedPreferences("reidxdb", MODE_PRIVATE)
        setContent {
            AIArtPaywallTheme {
                PaywallScreen(
                    paywallViewModel,
                    pritarelDb!!
                )
            }
        }
    }
}
