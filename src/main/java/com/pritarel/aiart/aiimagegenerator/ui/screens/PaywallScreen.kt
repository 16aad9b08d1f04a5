/*
 * Shows a subscription paywall where the user picks one of three plans, keyed "weekly", "monthly"
 * and "yearly", and starts a purchase through PaywallViewModel. Three LiveData values from the
 * view model drive the screen. isReady shows a loading dialog while it is false,
 * isSubscribeSuccessful opens a congratulation dialog whose handler finishes the activity, and
 * productsReady triggers another read of the product details. The selected plan key lives in local
 * Compose state: each PlanOption reads it and writes it back, and the same key picks the price on
 * the pay button and is passed to buyProduct.
 */
package com.pritarel.aiart.aiimagegenerator.ui.screens

import android.app.Activity
import android.content.SharedPreferences
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import com.pritarel.aiart.aiimagegenerator.R
import com.pritarel.aiart.aiimagegenerator.consts.Constants
import com.pritarel.aiart.aiimagegenerator.ui.theme.CircledIconButton
import com.pritarel.aiart.aiimagegenerator.ui.theme.FeatureRow
import com.pritarel.aiart.aiimagegenerator.ui.theme.InfoDialog
import com.pritarel.aiart.aiimagegenerator.ui.theme.PayButton2
import com.pritarel.aiart.aiimagegenerator.ui.theme.PlanOption
import com.pritarel.aiart.aiimagegenerator.ui.theme.PritarelThemes
import com.pritarel.aiart.aiimagegenerator.ui.theme.Text
import com.pritarel.aiart.aiimagegenerator.ui.theme.TextStyles
import com.pritarel.aiart.aiimagegenerator.viewmodel.PaywallViewModel

@Composable
fun PaywallScreen(
    viewModel: PaywallViewModel,
    preferences: SharedPreferences,
) {
    // Defaults to "weekly", so on first composition the weekly option is selected and the weekly
    // price is on the button; any value set here must match the keys used with getProductDetails
    // and buyProduct.
    var selectedProduct by remember { mutableStateOf("weekly") }
    // This is a hard cast, so composing the screen under a context that is not an Activity throws
    // ClassCastException; the activity is needed for finish and for buyProduct.
    val activity = LocalContext.current as Activity

    /**
     * Subscription state handling
     */
    var isSubscribeSuccessful by remember { mutableStateOf(false) }
    // This is kept apart from the success flag so the dialog handler can hide the dialog by
    // itself.
    var isSubscribeSuccessfulDialog by remember { mutableStateOf(false) }
    // observeAsState(false) yields false until the LiveData emits, so no success dialog shows
    // before the view model reports a purchase.
    val isSuccessState = viewModel.isSubscribeSuccessful.observeAsState(false)
    // Reassigned on every recomposition, so the local flag follows the latest observed value.
    isSubscribeSuccessful = isSuccessState.value

    // Re-runs only when the observed value changes and copies it into the local flag.
    LaunchedEffect(isSuccessState.value) {
        isSubscribeSuccessful = isSuccessState.value
    }

    // Mirrors the success flag into dialog visibility: true opens the dialog and false closes it.
    LaunchedEffect(isSubscribeSuccessful) {
        if (isSubscribeSuccessful) {
            isSubscribeSuccessfulDialog = true
        } else {
            isSubscribeSuccessfulDialog = false
        }
    }

    /**
     * This will hide while subscription status loading screen after the status check
     */
    val isReadyState = viewModel.isReady.observeAsState(false)
    // Starts false, so the loading dialog appears on entry until the view model reports ready.
    var isReady by remember { mutableStateOf(false) }
    var loadingDialog by remember { mutableStateOf(false) }
    isReady = isReadyState.value

    // The loading dialog is visible exactly while isReady is false; for example, ready changing
    // false to true hides it.
    LaunchedEffect(isReady) {
        if (isReady) {
            loadingDialog = false
        } else {
            loadingDialog = true
        }
    }

    /**
     * Show dialog when subscription successful
     */
    if (isSubscribeSuccessfulDialog) {
        // The first lambda resets both flags and closes the activity, and the second is empty.
        InfoDialog(
            R.raw.premium,
            true,
            110,
            stringResource(R.string.congratulations),
            stringResource(R.string.thanks_for_purchasing),
            stringResource(R.string.ok),
            "",
            {
                isSubscribeSuccessful = false
                isSubscribeSuccessfulDialog = false
                // Finishing the activity leaves the paywall after a successful purchase.
                activity.finish()
            },
            {
            }
        )
    }

    if (loadingDialog) {
        // An empty callback is passed, so closing depends only on isReady turning true.
        LoadingDialog {
        }
    }

    // There is no initial value, so this is null until the first emission, and only an explicit
    // true runs the refresh below.
    val productsReadyState = viewModel.productsReady.observeAsState()

    // Asenkron yüklenen ürünler
    var yearlyProduct = viewModel.getProductDetails("yearly")
    // These are read on every recomposition and may be null; a null detail is passed straight to
    // its PlanOption and yields no price.
    var monthlyProduct = viewModel.getProductDetails("monthly")
    var weeklyProduct = viewModel.getProductDetails("weekly")

    // Keyed on productsReady, so it runs again each time that value changes, and it re-reads all
    // three plans when it becomes true.
    LaunchedEffect(productsReadyState.value) {
        if (productsReadyState.value == true) {
            yearlyProduct = viewModel.getProductDetails("yearly")
            monthlyProduct = viewModel.getProductDetails("monthly")
            weeklyProduct = viewModel.getProductDetails("weekly")
        }
    }

    Box(modifier = Modifier
        .fillMaxSize()) {
        // FillHeight scales the background to the screen height, and it sits under the column
        // because it is declared first in the Box.
        Image(
            painter = painterResource(id = R.drawable.paywall2),
            contentDescription = "",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillHeight
        )

        Column(
            modifier = Modifier.fillMaxSize(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            Box(
                modifier = Modifier

            ) {
                // The skip icon is turned 180 degrees and closes the paywall without a purchase by
                // finishing the activity.
                CircledIconButton(
                    iconRes = R.drawable.skip,
                    iconTint = PritarelThemes.Colors.Black60,
                    modifier = Modifier
                        .padding(10.dp)
                        .rotate(-180f)
                        .zIndex(1f),
                    onClick = {
                        activity.finish()
                    }
                )
            }


            // The 250dp top padding places the title row below the upper part of the background
            // image.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
                    .padding(top = 250.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,

                ) {


                Text(
                    text = stringResource(id = R.string.app_name),
                    style = TextStyles.LBold.copy(fontSize = 20.sp)
                )


                Spacer(modifier = Modifier.width(5.dp))

                // The badge uses a clickable with no indication and an empty onClick, so taps on
                // it are consumed with no ripple and no action.
                Row(
                    modifier = Modifier
                        .border(1.dp, PritarelThemes.Colors.Blue, RoundedCornerShape(20.dp))
                        .clip(RoundedCornerShape(20.dp))
                        .background(PritarelThemes.Colors.Black60)
                        .clickable(
                            indication = null, // Ripple efektini devre dışı bırak
                            interactionSource = remember { MutableInteractionSource() },
                            onClick = {}
                        )
                        .padding(horizontal = 10.dp)
                        .padding(vertical = 5.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically

                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.clean),
                        contentDescription = "",
                        modifier = Modifier.size(16.dp),
                        tint = PritarelThemes.Colors.White
                    )

                    Spacer(modifier = Modifier.padding(horizontal = 2.dp))

                    Text(
                        text = stringResource(id = R.string.art_plus),
                        style = TextStyles.XLMedium,
                        color = PritarelThemes.Colors.PrimaryText,
                    )

                }
            }

            Spacer(modifier = Modifier.height(20.dp))

            Column(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Özellikler Listesi
                Column(
                    modifier = Modifier.wrapContentSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // There are four feature rows with 15dp gaps, left-aligned inside a
                    // wrap-content column that is centred horizontally.
                    FeatureRow(iconRes = R.drawable.check_border, text = stringResource(id = R.string.feature_1))
                    Spacer(modifier = Modifier.height(15.dp))
                    FeatureRow(iconRes = R.drawable.check_border, text = stringResource(id = R.string.feature_2))
                    Spacer(modifier = Modifier.height(15.dp))
                    FeatureRow(iconRes = R.drawable.check_border, text = stringResource(id = R.string.feature_3))
                    Spacer(modifier = Modifier.height(15.dp))
                    FeatureRow(iconRes = R.drawable.check_border, text = stringResource(id = R.string.feature_4))
                }
            }

            Spacer(modifier = Modifier.height(20.dp))

            Column(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .padding(horizontal = 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // A weight of 1f inside this Column takes any leftover vertical space above the
                // plan options.
                Spacer(modifier = Modifier.weight(1f))
                // Plan Seçenekleri
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // All three options share one selectedProduct and write the chosen key back
                    // through the callback, so only one plan is selected at a time.
                    PlanOption(
                        productDetails = weeklyProduct,
                        selectedProduct = selectedProduct,
                        onProductChecked = {
                            selectedProduct = it
                        }
                    )
                    Spacer(modifier = Modifier.height(5.dp))
                    PlanOption(
                        productDetails = monthlyProduct,
                        selectedProduct = selectedProduct,
                        onProductChecked = {
                            selectedProduct = it
                        }
                    )

                    Spacer(modifier = Modifier.height(5.dp))
                    PlanOption(
                        productDetails = yearlyProduct,
                        selectedProduct = selectedProduct,
                        onProductChecked = {
                            selectedProduct = it
                        }
                    )
                }

                Spacer(modifier = Modifier.height(10.dp))

                // The selected key picks which product feeds Constants.getPrice; for example
                // "monthly" uses monthlyProduct, and any key other than "yearly" or "monthly"
                // falls through to weekly.
                val price = if (selectedProduct == "yearly") {
                    yearlyProduct?.let { Constants.getPrice(it) }
                } else if (selectedProduct == "monthly") {
                    monthlyProduct?.let { Constants.getPrice(it) }
                } else {
                    weeklyProduct?.let { Constants.getPrice(it) }
                }

                // Fiyat yoksa buton gösterilmez
                price?.let { stringResource(id = R.string.haftalik_x_ye_devam_et, it) }?.let { content ->
                    PayButton2(
                        content = content,
                        modifier = Modifier
                            .wrapContentHeight()
                            .padding(vertical = 5.dp),
                        onClick = {
                            viewModel.buyProduct(activity, selectedProduct)
                        }
                    )
                }

                Spacer(modifier = Modifier.height(10.dp))

                Box(
                    modifier = Modifier.fillMaxWidth(1f),
                    contentAlignment = Alignment.Center
                ) {
                    // The renewal notice is centred across the full width below the pay button.
                    Text(
                        text = stringResource(id = R.string.auto_renewable_cancel_anytime),
                        style = TextStyles.Normal.copy(fontSize = 12.sp),
                        color = PritarelThemes.Colors.Gray
                    )
                }
                // This adds fixed space at the bottom of the plan column.
                Spacer(modifier = Modifier.height(20.dp))


            }
        }
    }
}
