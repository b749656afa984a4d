/*
 * Combines commonAndroidModule's definitions with singleton update and review services, each
 * created without dependencies.
 */
package com.dorvelin.dorvelin.di

import com.dorvelin.dorvelin.review.AppReviewService
import com.dorvelin.dorvelin.update.AppUpdateService
import org.koin.dsl.module

val platformModule = module {
    includes(commonAndroidModule)
    single { AppUpdateService() }
    single { AppReviewService() }
}
