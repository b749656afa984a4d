package com.dorvelin.dorvelin.review

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.dorvelin.dorvelin.presentation.feature.main.component.MarketType
import com.dorvelin.dorvelin.util.ActivityProvider
import com.dorvelin.dorvelin.util.AndroidContextProvider
import com.google.android.play.core.review.ReviewManagerFactory
import io.github.aakira.napier.Napier
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.tasks.await

/**
 * Asks for a rating in the chosen market: Google Play's in-app review sheet, falling back to the
 * store page when Play can't show it; Cafe Bazaar and Myket open their rating page.
 */
class AppReviewService {
    suspend fun requestReview(marketType: MarketType) {
        val context = AndroidContextProvider.context
        if (marketType == MarketType.GOOGLE_PLAY) {
            val activity = ActivityProvider.currentActivity
            if (activity != null) {
                try {
                    val manager = ReviewManagerFactory.create(activity)
                    manager.launchReviewFlow(activity, manager.requestReviewFlow().await()).await()
                    return
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    Napier.w("In-app review unavailable, opening the store page", e)
                }
            }
        }
        openStorePage(context, marketType, context.packageName)
    }
}

/**
 * The market app's page for [packageName], or its web page when the market app isn't installed.
 */
internal fun openStorePage(context: Context, marketType: MarketType, packageName: String) {
    val (appIntent, webUrl) = when (marketType) {
        MarketType.GOOGLE_PLAY ->
            Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
                .setPackage("com.android.vending") to
                "https://play.google.com/store/apps/details?id=$packageName"
        MarketType.BAZAAR ->
            Intent(Intent.ACTION_EDIT, Uri.parse("bazaar://details?id=$packageName"))
                .setPackage("com.farsitel.bazaar") to
                "https://cafebazaar.ir/app/$packageName"
        MarketType.MYKET ->
            Intent(Intent.ACTION_VIEW, Uri.parse("myket://comment?id=$packageName")) to
                "https://myket.ir/app/$packageName"
    }
    try {
        context.startActivity(appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    } catch (e: ActivityNotFoundException) {
        try {
            context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse(webUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        } catch (e: ActivityNotFoundException) {
            Napier.w("No app can open $webUrl", e)
        }
    }
}
