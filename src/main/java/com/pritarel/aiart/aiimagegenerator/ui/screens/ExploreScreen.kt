/*
 * Renders an explore feed: ExploreScreen puts a header above a scrolling list, and
 * ExplorePromotion draws each promotion card. A card stacks three layers in one fixed-height box:
 * a cropped remote image, an optional top-left badge, and a caption band with an optional button
 * along the bottom. The promotion's soon and lock flags decide which overlays appear, and the
 * caller supplies the click action.
 */
package com.pritarel.aiart.aiimagegenerator.ui.screens

import android.app.Activity
import androidx.compose.foundation.background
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.pritarel.aiart.aiimagegenerator.R
import com.pritarel.aiart.aiimagegenerator.models.Promotion
import com.pritarel.aiart.aiimagegenerator.ui.theme.MiniButton
import com.pritarel.aiart.aiimagegenerator.ui.theme.PritarelThemes
import com.pritarel.aiart.aiimagegenerator.ui.theme.Text
import com.pritarel.aiart.aiimagegenerator.ui.theme.TextStyles
import com.pritarel.aiart.aiimagegenerator.viewmodel.MainViewModel

/**
 * Box children are drawn in order, so the image sits underneath and the badge and caption column
 * are painted over it.
 */
@Composable
fun ExplorePromotion(promotion: Promotion, onClick: () -> Unit) {
    // RoundedCornerShape(5) takes a percentage of the shorter side, so a card 360dp wide (and
    // 400dp tall) gets corners of about 18dp.
    Box(
        Modifier
            .fillMaxWidth()
            .height(400.dp)
            .clip(RoundedCornerShape(5)),
        contentAlignment = Alignment.TopStart
    ) {
        // fillMaxSize with Crop scales the image to cover the whole box and trims the overflow, so
        // the image's aspect ratio never changes the card's size.
        AsyncImage(model = promotion.image,
            contentDescription = "",
            modifier = Modifier
                .fillMaxSize(1f), contentScale = ContentScale.Crop)
        // The badge depends on soon alone, so a locked card that is not marked soon shows no
        // badge.
        if (promotion.soon) {
            Column(
                Modifier
                    .fillMaxSize()
                    .padding(10.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // No width modifier is set, so the pill wraps tightly around the icon and text.
                Row(
                    Modifier
                        .background(Color(0xB3000B0D), RoundedCornerShape(12.dp))
                        .padding(horizontal = 10.dp)
                        .padding(vertical = 5.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.lock),
                        contentDescription = "",
                        modifier = Modifier.size(14.dp),
                        tint = Color(0xFFBAE511)
                    )
                    Spacer(Modifier.width(5.dp))
                    Text(
                        text = stringResource(R.string.coming_soon),
                        style = TextStyles.Light.copy(fontSize = 16.sp),
                        modifier = Modifier,
                        color = PritarelThemes.Colors.PrimaryText
                    )
                }
            }
        }
        // This second full-size column uses Bottom arrangement to pin the caption band and button
        // to the card's lower edge, on top of the image.
        Column(Modifier
            .fillMaxSize(), verticalArrangement = Arrangement.Bottom, horizontalAlignment = Alignment.CenterHorizontally) {
            Row(
                Modifier
                    .fillMaxWidth()
                    .background(Color(0xB3000000))
                    .padding(horizontal = 10.dp)
                    .padding(vertical = 15.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {

                // weight(1f) gives the text column whatever row width the padding leaves.
                Column(Modifier
                    .fillMaxWidth()
                    .weight(1f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    Text(
                        text = promotion.title,
                        style = TextStyles.XLMedium.copy(fontSize = 20.sp),
                        color = PritarelThemes.Colors.PrimaryText
                    )
                    // The two-line cap on the description keeps the caption band's height bounded
                    // however long the text is.
                    Text(
                        text = promotion.description,
                        style = TextStyles.Light.copy(fontSize = 14.sp),
                        maxLines = 2,
                        color = PritarelThemes.Colors.PrimaryText
                    )
                }
            }
            // The button appears only when both flags are false; for example, soon=false and
            // lock=true shows neither the button nor the badge, so onClick cannot be reached.
            if (!promotion.soon && !promotion.lock) {
                MiniButton(text = stringResource(
                    R.string._try), isLoading = remember { mutableStateOf(true) }, onClick = onClick)
            }
        }
    }
}
/**
 * Fills the screen with a vertical gradient running from Black through BG1 and BG2 to BG3, then
 * lays out the header and the list on top.
 */
@Composable
fun ExploreScreen(activity: Activity, viewModel: MainViewModel) {
    Column(
        Modifier
            .fillMaxSize()
            .background(
                Brush.verticalGradient(
                    listOf(
                        PritarelThemes.Colors.Black,
                        PritarelThemes.Colors.BG1,
                        PritarelThemes.Colors.BG2,
                        PritarelThemes.Colors.BG3
                    )
                )
            ), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        Header(ComposableSingletonsExploreScreenKt.header)
        // The remembered list state keeps the scroll position across recompositions.
        LazyColumn(
            Modifier
                .padding(horizontal = 10.dp)
                .padding(vertical = 5.dp),
            rememberLazyListState()
        ) {
            item {
                // Both flags are false here, so this card renders with its button and without the
                // badge.
                ExplorePromotion(promotion = Promotion(
                    image = "https://images.example/promotionBanners/one.png",
                    title = "4 Brushes",
                    description = "New elements to the brush library for a better painting free experience!",
                    lock = false,
                    soon = false,
                ), onClick = {})
            }
            // The second item's content is passed as a prebuilt composable lambda rather than
            // written inline.
            item(content = ComposableSingletonsExploreScreenKt.avatarPromotions)
        }
    }
}
