/*
 * Draws the items used in the app's lists and grids: generated-image thumbnails, model rows, style
 * tiles and paywall plan rows. Each takes its data and selection flag from the caller and reports
 * taps through a callback; none keeps state of its own. The model row, style tile and plan row use
 * selectable with the radio-button role, so accessibility services hear each as one choice among
 * several. The shared shape and lock icon make the items' corners and marks look alike.
 */
package com.pritarel.aiart.aiimagegenerator.ui.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.android.billingclient.api.ProductDetails
import com.pritarel.aiart.aiimagegenerator.R
import com.pritarel.aiart.aiimagegenerator.consts.Constants
import com.pritarel.aiart.aiimagegenerator.models.GeneratedImage
import com.pritarel.aiart.aiimagegenerator.models.Model
import com.pritarel.aiart.aiimagegenerator.models.Style

/**
 * clip and border use this same shape, so backgrounds, ripples and selection frames all follow the
 * same 10dp rounded corners.
 */
private val ItemShape = RoundedCornerShape(10.dp)

/**
 * Square thumbnail of a generated image. It has no scope receiver, so both the lazy list and the
 * staggered grid can use it.
 */
@Composable
fun GeneratedImagesItem(image: GeneratedImage, onClick: () -> Unit) {
    // fillMaxWidth with aspectRatio(1f) makes the height equal the cell width. The prompt doubles
    // as the content description. clip comes before background and clickable, so the card colour
    // and the ripple stay inside the rounded corners.
    AsyncImage(
        model = image.output,
        contentDescription = image.prompt,
        contentScale = ContentScale.Crop,
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1f)
            .clip(ItemShape)
            .background(Card)
            .clickable(onClick = onClick)
    )
}

/**
 * Row for one AI model: its title, "soon" and lock marks, and a check when selected.
 */
@Composable
fun ModelItem(model: Model, isSelected: Boolean, onClick: () -> Unit) {
    // The outer padding is a margin outside the clip, so it is not tappable. The 15dp padding
    // after selectable is inside the tap area. The background switches to ButtonBlue when the row
    // is selected.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 10.dp, vertical = 4.dp)
            .clip(ItemShape)
            .background(if (isSelected) PritarelThemes.Colors.ButtonBlue else Card)
            .selectable(selected = isSelected, role = Role.RadioButton, onClick = onClick)
            .padding(15.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the title all leftover width, which pushes the soon, lock and check
        // marks to the right end.
        Text(text = model.title, style = TextStyles.Medium, modifier = Modifier.weight(1f))
        // Soon and Lock are checked separately, so a model can show both marks at once. Unlike the
        // lock and the check, the soon text has no spacer before it.
        if (model.Soon) {
            Text(
                text = stringResource(R.string.soon),
                style = TextStyles.Small,
                color = PritarelThemes.Colors.Yellow
            )
        }
        if (model.Lock) {
            Spacer(Modifier.width(8.dp))
            LockIcon(Modifier.size(18.dp))
        }
        if (isSelected) {
            Spacer(Modifier.width(8.dp))
            // selectable already announces the selection; the check is only visual.
            Icon(
                painter = painterResource(R.drawable.check),
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = PritarelThemes.Colors.White
            )
        }
    }
}

/**
 * Style tile: preview image with its title, lock and "NEW" marks; a blue frame when selected.
 */
@Composable
fun StyleItem(style: Style, isSelected: Boolean, onClick: () -> Unit) {
    // A 0.dp border would still draw a hairline, so the frame is added only when selected.
    val frame = if (isSelected) Modifier.border(2.dp, PritarelThemes.Colors.Blue, ItemShape) else Modifier
    // The 3dp padding sits outside the clip and leaves a gap between tiles. The frame is applied
    // after clip, so the blue border follows the rounded corners.
    Box(
        modifier = Modifier
            .padding(3.dp)
            .clip(ItemShape)
            .then(frame)
            .selectable(selected = isSelected, role = Role.RadioButton, onClick = onClick)
    ) {
        // Box draws its children in order, so the title strip, lock and badge are painted over the
        // image.
        AsyncImage(
            model = style.previewUrl,
            contentDescription = style.title,
            contentScale = ContentScale.Crop,
            modifier = Modifier.fillMaxWidth().aspectRatio(1f).background(Card)
        )
        // The title strip is pinned to the bottom edge on a translucent dark background and cut to
        // one line, so it stays readable over any preview.
        Text(
            text = style.title,
            style = TextStyles.Small,
            maxLines = 1,
            modifier = Modifier
                .align(Alignment.BottomStart)
                .fillMaxWidth()
                .background(PritarelThemes.Colors.Black60)
                .padding(5.dp)
        )
        // The lock sits top-right and the NEW badge top-left, so both can show without
        // overlapping.
        if (style.Lock) {
            LockIcon(Modifier.align(Alignment.TopEnd).padding(5.dp).size(16.dp))
        }
        if (style.New) {
            // No string resource holds this badge's word yet.
            Text(
                text = "NEW",
                style = TextStyles.Small,
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(5.dp)
                    .clip(ItemShape)
                    .background(PritarelThemes.Colors.Blue)
                    .padding(horizontal = 5.dp, vertical = 2.dp)
            )
        }
    }
}

/**
 * Selectable plan row: name and price, selected when selectedProduct is its product id, which a
 * click reports. Null details (still loading) give an empty row that reports nothing.
 */
@Composable
fun PlanOption(
    productDetails: ProductDetails?,
    selectedProduct: String,
    onProductChecked: (String) -> Unit,
) {
    // The placeholder and the loaded row share this modifier, so they have the same height and
    // background and the list does not jump when details arrive.
    val rowModifier = Modifier
        .fillMaxWidth()
        .height(56.dp)
        .clip(ItemShape)
        .background(PritarelThemes.Colors.PaywallFeatures)
    if (productDetails == null) {
        Box(modifier = rowModifier)
    } else {
        // Selection is a plain string match on productId. If selectedProduct matches no id, no row
        // appears selected.
        val selected = selectedProduct == productDetails.productId
        // A selected row gets a 2dp blue border; every other row gets a 1dp dark-gray one.
        Row(
            modifier = rowModifier
                .border(
                    width = if (selected) 2.dp else 1.dp,
                    color = if (selected) PritarelThemes.Colors.Blue else PritarelThemes.Colors.DarkGray,
                    shape = ItemShape
                )
                .selectable(
                    selected = selected,
                    role = Role.RadioButton,
                    onClick = { onProductChecked(productDetails.productId) }
                )
                .padding(horizontal = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // onClick is null: the row handles the click and announces the selection once.
            RadioButton(
                selected = selected,
                onClick = null,
                colors = RadioButtonDefaults.colors(selectedColor = PritarelThemes.Colors.Blue)
            )
            Spacer(Modifier.width(10.dp))
            Text(text = productDetails.name, style = TextStyles.Medium, modifier = Modifier.weight(1f))
            // When getPrice returns null, the price slot shows empty text instead of failing.
            Text(text = Constants.getPrice(productDetails) ?: "", style = TextStyles.Medium)
        }
    }
}

/**
 * Unlike the other decorative icons, the lock carries a description, so screen readers announce
 * that an item is locked.
 */
@Composable
private fun LockIcon(modifier: Modifier) {
    Icon(
        painter = painterResource(R.drawable.lock),
        contentDescription = stringResource(R.string.locked),
        modifier = modifier,
        tint = PritarelThemes.Colors.Yellow
    )
}
