/*
 * Lists three navigation entries, each pairing a title, drawable icon and route string; all share
 * one icon.
 */
package com.pritarel.aiart.aiimagegenerator.customviews

import com.pritarel.aiart.aiimagegenerator.R

sealed class BottomNavItem(var title: String, var icon: Int, var screen_route: String) {
    object Main : BottomNavItem("Main", R.drawable.user, "main")
    object Match : BottomNavItem("Match", R.drawable.user, "match")
    object Profile : BottomNavItem("Profile", R.drawable.user, "profile")
}
