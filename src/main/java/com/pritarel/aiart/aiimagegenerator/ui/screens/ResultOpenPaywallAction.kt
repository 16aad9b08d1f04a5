/*
 * Starts PaywallActivity from the stored context through an explicit Intent on each invocation.
 */
package com.pritarel.aiart.aiimagegenerator.ui.screens

import android.content.Context
import android.content.Intent
import com.pritarel.aiart.aiimagegenerator.PaywallActivity

internal class ResultOpenPaywallAction(
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        context.startActivity(Intent(context, PaywallActivity::class.java))
    }
}
