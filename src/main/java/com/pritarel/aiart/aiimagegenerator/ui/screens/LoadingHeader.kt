/*
 * Draws a full-width header box, padded 10dp on each side, whose row centers the callback content
 * horizontally between fixed and weighted spacers.
 */
package com.pritarel.aiart.aiimagegenerator.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Header row that places the callback content between two spacers.
@Composable
fun LoadingHeader(callback: @Composable () -> Unit, clicked: () -> Unit) {
    // The two padding calls give 10dp on every edge: the first adds only vertical padding, the
    // second only horizontal.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 0.dp, vertical = 10.dp)
            .padding(horizontal = 10.dp, vertical = 0.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(Modifier.size(40.dp))
            // Equal weights split leftover width evenly: with a 300dp row, 80dp of fixed spacers
            // and a 100dp callback, each side gets 60dp.
            Spacer(Modifier.weight(1f))
            callback()
            Spacer(Modifier.weight(1f))
            // Matches the leading 40dp spacer so the callback stays centered.
            Spacer(Modifier.size(40.dp))
        }
    }
}
