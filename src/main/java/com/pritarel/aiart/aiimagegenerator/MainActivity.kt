/*
 * Hosts the app's Compose UI in one activity. The activity hides the system bars, then passes two
 * activity-scoped view models and a page-name state to the scaffold. The scaffold draws a bottom
 * bar and animates between three screens chosen by that string. The create screen reports through
 * a callback whether the bar should hide, and the scaffold keeps that flag in its own remembered
 * state.
 */
package com.pritarel.aiart.aiimagegenerator

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.animation.AnimatedContent
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import com.pritarel.aiart.aiimagegenerator.ui.screens.ExploreScreen
import com.pritarel.aiart.aiimagegenerator.ui.screens.MainScreen
import com.pritarel.aiart.aiimagegenerator.ui.screens.ProfileScreen
import com.pritarel.aiart.aiimagegenerator.ui.theme.PritarelBottomAppBar
import com.pritarel.aiart.aiimagegenerator.viewmodel.MainViewModel
import com.pritarel.aiart.aiimagegenerator.viewmodel.PaywallViewModel

/**
 * The launcher activity: the create page ("ART") first, the system bars hidden.
 */
class MainActivity : ComponentActivity() {
    private val mainViewModel: MainViewModel by viewModels()
    private val paywallViewModel: PaywallViewModel by viewModels()
    /**
     * Kept on the activity and passed as a MutableState, so the bottom bar and the scaffold share
     * one page value.
     */
    private val page = mutableStateOf("ART")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before setContent, so the flags are set on the window before any content is
        // composed.
        hideSystemUI()
        setContent {
            PritarelScaffold(mainViewModel, paywallViewModel, page)
        }
    }
}

@Composable
fun PritarelScaffold(
    mainViewModel: MainViewModel,
    paywallViewModel: PaywallViewModel,
    page: MutableState<String>
) {
    // Remembered in the composition, so it starts as true each time the scaffold enters
    // composition; only the ART screen's callback changes it.
    var bottomBarVisible by remember { mutableStateOf(true) }
    // The cast requires the composition to be hosted directly by an Activity; a wrapped context
    // would throw ClassCastException.
    val activity = LocalContext.current as Activity

    Scaffold(
        bottomBar = {
            if (bottomBarVisible) {
                PritarelBottomAppBar(page)
            }
        },
    ) { innerPadding ->
        AnimatedContent(
            targetState = page.value,
            label = ""
        ) { targetPage ->
            when (targetPage) {
                "EXPLORE" -> ExploreScreen(activity, mainViewModel)
                "PROFILE" -> ProfileScreen(activity, mainViewModel)
                "ART" -> MainScreen(
                    activity,
                    mainViewModel,
                    paywallViewModel,
                    { shouldBeVisible -> bottomBarVisible = !shouldBeVisible }
                )
            }
        }
    }
}

/**
 * IMMERSIVE_STICKY lets a swipe show the bars briefly before they hide again. The LAYOUT flags lay
 * content out as if the bars were absent, so it does not shift when they appear.
 */
fun Activity.hideSystemUI() {
    window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            or View.SYSTEM_UI_FLAG_FULLSCREEN)
}
