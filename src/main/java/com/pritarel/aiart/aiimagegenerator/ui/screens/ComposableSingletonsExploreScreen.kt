/*
 * Holds composable lambdas for the explore screen, each kept as a val in an object so it is
 * created once and the same instance is returned on every access. header lays out the top bar in
 * one Row and reads Constants.premium each time it composes. avatarPromotions has a LazyItemScope
 * receiver, so it is meant to be the content of one lazy list item: a section title followed by
 * three ExplorePromotion cards. Both lambdas take their colors from PritarelThemes.Colors and
 * their text styles from TextStyles.
 */
package com.pritarel.aiart.aiimagegenerator.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.pritarel.aiart.aiimagegenerator.R
import com.pritarel.aiart.aiimagegenerator.consts.Constants
import com.pritarel.aiart.aiimagegenerator.models.Promotion
import com.pritarel.aiart.aiimagegenerator.ui.theme.PremiumButton
import com.pritarel.aiart.aiimagegenerator.ui.theme.PritarelThemes
import com.pritarel.aiart.aiimagegenerator.ui.theme.Text
import com.pritarel.aiart.aiimagegenerator.ui.theme.TextStyles

object ComposableSingletonsExploreScreenKt {
    // Header row: logo, app name and, for non-premium users, the premium button
    internal val header: @Composable () -> Unit = {
        Row(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .padding(vertical = 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // ContentScale.Crop scales the logo to fill the whole 35dp box and cuts off any
            // overflow, and the clip then rounds its corners by 10dp.
            Image(
                painter = painterResource(
                    id = R.drawable.logo
                ),
                contentDescription = "",
                modifier = Modifier
                    .size(35.dp)
                    .clip(RoundedCornerShape(10.dp)),
                contentScale = ContentScale.Crop
            )
            // A Spacer has no size of its own, so the width here comes only from the padding: 5dp
            // on each side gives a 10dp gap between the logo and the name.
            Spacer(
                modifier = Modifier.padding(
                    horizontal = 5.dp
                )
            )
            // Uses the shared XLMedium style at its default size, while the section title in
            // avatarPromotions copies the same style at 16sp.
            Text(
                text = stringResource(
                    id = R.string.app_name
                ),
                style = TextStyles.XLMedium,
                color = PritarelThemes.Colors.PrimaryText
            )
            // weight(1f) gives this spacer all the Row width that is left over, which pushes the
            // premium button to the right edge; without it the button would sit directly after the
            // app name.
            Spacer(
                modifier = Modifier.weight(1f)
            )
            // When premium is true nothing follows the weighted spacer, so the row shows only the
            // logo and the name on the left.
            if (!Constants.premium) {
                PremiumButton()
            }
        }
    }
    /**
     * Everything here goes into a single list item, so the title, all three cards and their
     * spacers scroll as one block. The three cards use the same lock = false and soon = true flags
     * and an empty click handler, and differ only in their image and string resources. Spacers of
     * 10dp and 20dp separate the title and the cards, and the final 120dp spacer leaves room below
     * the last card at the end of the list.
     */
    internal val avatarPromotions: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(
                id = R.string.ai_avatars
            ),
            style = TextStyles.XLMedium.copy(
                fontSize = 16.sp
            ),
            color = PritarelThemes.Colors.PrimaryText
        )
        Spacer(
            modifier = Modifier.height(10.dp)
        )
        ExplorePromotion(
            promotion = Promotion(
                image = "https://cdn.midjourney.com/fdc1f68e-707d-4caf-a3b5-21696040ce9c/0_0.webp",
                title = stringResource(
                    id = R.string.explore_title_1
                ),
                description = stringResource(
                    id = R.string.explore_desc_1
                ),
                lock = false,
                soon = true
            ),
            onClick = {})
        Spacer(
            modifier = Modifier.height(20.dp)
        )
        ExplorePromotion(
            promotion = Promotion(
                image = "https://cdn.midjourney.com/fc3610f1-2d67-4984-ac2d-586a601e4739/0_1.webp",
                title = stringResource(
                    id = R.string.explore_title_2
                ),
                description = stringResource(
                    id = R.string.explore_desc_2
                ),
                lock = false,
                soon = true
            ),
            onClick = {})
        Spacer(
            modifier = Modifier.height(20.dp)
        )
        ExplorePromotion(
            promotion = Promotion(
                image = "https://cdn.midjourney.com/b0c17862-df5f-451a-96b6-f4f4e61c11c6/0_0.webp",
                title = stringResource(
                    id = R.string.explore_title_3
                ),
                description = stringResource(
                    id = R.string.explore_desc_3
                ),
                lock = false,
                soon = true
            ),
            onClick = {})
        Spacer(
            modifier = Modifier.height(120.dp)
        )
    }
}
