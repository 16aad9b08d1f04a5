/*
 * Draws a black full-width top bar whose left button finishes the given activity and whose middle
 * shows whatever composable the caller passes in. The caller's content is centered because the bar
 * is balanced on both sides.
 */
package com.pritarel.aiart.aiimagegenerator.ui.screens

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.pritarel.aiart.aiimagegenerator.R
import com.pritarel.aiart.aiimagegenerator.ui.theme.PritarelThemes

@Composable
fun ActivityHeader(activity: Activity, callback : @Composable () -> Unit){

    // One size for the close button, its icon and the trailing spacer, so both sides of the bar
    // stay equal.
    val iconsize = 40.dp
    Box(
        modifier = Modifier
            .fillMaxWidth(1F)
            .background(PritarelThemes.Colors.Black)
            .padding(vertical = 10.dp)
            .padding(horizontal = 10.dp)
        , contentAlignment = Alignment.TopStart
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(onClick = {
                activity.finish()


            }, modifier = Modifier.size(iconsize)) {
                Icon(
                    painter =  painterResource(id = R.drawable.toplefticon),
                    contentDescription = "close",
                    tint = Color.White,
                    modifier = Modifier.size(iconsize)
                )
            }

            // The two weighted spacers split the leftover width equally around the caller's
            // content. The fixed spacer at the end matches the close button's width on the left,
            // so the content is centered across the whole bar.
            Spacer(modifier = Modifier.weight(1F))
            callback()
            Spacer(modifier = Modifier.weight(1F))
            Spacer(modifier = Modifier.size(iconsize))
        }
    }

}
