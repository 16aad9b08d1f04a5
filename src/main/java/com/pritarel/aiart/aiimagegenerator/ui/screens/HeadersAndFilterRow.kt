/*
 * Composable building blocks for screen headers and a horizontally scrolling filter row.
 * DialogHeader places a back arrow on the left and centers caller-supplied content in the rest of
 * the row, reporting arrow taps through its click lambda. FilterSelectionRow renders one
 * AspectRatioChip per list index. Header just places caller content in a full-width, vertically
 * padded box.
 */
package com.pritarel.aiart.aiimagegenerator.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

@Composable
fun DialogHeader(callback: @Composable () -> Unit, clicked: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth(1f)
            .padding(vertical = 10.dp)
            .padding(horizontal = 10.dp),
        contentAlignment = Alignment.TopStart
    )
    {

        //header
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        )
        {
            // The arrow button is fixed at 40dp, a width the trailing spacer below relies on.
            IconButton(
                onClick = { clicked() },
                modifier = Modifier.size(40.dp)
            ) {
                Image(
                    painter = painterResource(id = com.gauravk.bubblenavigation.R.drawable.ic_baseline_arrow_back_ios_24),
                    contentDescription = "",
                    colorFilter = ColorFilter.tint(
                        MaterialTheme.colorScheme.onSecondaryContainer
                    )
                )
            }
            // This spacer and the one after callback() have equal weights, so they split the
            // leftover width evenly and the content sits midway between them.
            Spacer(
                modifier = Modifier.weight(1f)
            )
            callback()
            Spacer(
                modifier = Modifier.weight(1f)
            )
            // Mirrors the 40dp button on the right, so the content is centered across the whole
            // row rather than only in the space after the button.
            Spacer(
                modifier = Modifier.size(40.dp)
            )
        }
    }
}

@Composable
fun FilterSelectionRow(itemsList: List<String>, selectedItem: String, onSelectItem: (Pair<String, Int>) -> Unit) {

    LazyRow(modifier = Modifier.fillMaxWidth()) {
        // Items are keyed by index only, so an empty list shows nothing; each chip gets the full
        // list, the selected value and its own index.
        items(itemsList.size) {
            AspectRatioChip(itemsList, selectedItem, it, onSelectItem)
        }
    }
}

@Composable
fun Header(callback: @Composable () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth(1f)
            .padding(vertical = 10.dp),
        contentAlignment = Alignment.CenterStart
    )
    {
        // Content starts at the left edge and is vertically centered, with no horizontal padding,
        // unlike DialogHeader.
        callback()
    }
}
