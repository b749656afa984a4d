/*
 * Registers the app's view models and one form data mapper with the Koin container, so that
 * screens can get them with all their dependencies already wired. Each definition body calls get()
 * once per constructor argument, and Koin fills that argument by its declared type from the
 * definitions loaded alongside this module. Definitions marked single are built once, at their
 * first request, and then shared. Definitions marked factory are rebuilt on every request. Four
 * factories also need a value that the caller passes when it requests them.
 */
package com.dorvelin.dorvelin.di

import com.dorvelin.dorvelin.core.analytics.manager.AnalyticsManager
import com.dorvelin.dorvelin.core.deeplink.PendingDeepLinkStore
import com.dorvelin.dorvelin.core.network.logger.NetworkLogger
import com.dorvelin.dorvelin.domain.feature.appupdate.repository.AppUpdateRepository
import com.dorvelin.dorvelin.domain.feature.appupdate.useCase.CheckAppUpdateUseCase
import com.dorvelin.dorvelin.domain.feature.auth.AuthEventBus
import com.dorvelin.dorvelin.domain.feature.auth.storage.UserCredentialsStorage
import com.dorvelin.dorvelin.domain.feature.auth.useCase.AuthUseCase
import com.dorvelin.dorvelin.domain.feature.blog.useCase.GetPostUseCase
import com.dorvelin.dorvelin.domain.feature.blog.useCase.GetPostsUseCase
import com.dorvelin.dorvelin.domain.feature.categories.useCase.CategoryUseCase
import com.dorvelin.dorvelin.domain.feature.conversation.ActiveConversationTracker
import com.dorvelin.dorvelin.domain.feature.conversation.useCase.CloseConversationUseCase
import com.dorvelin.dorvelin.domain.feature.conversation.useCase.ConversationUseCase
import com.dorvelin.dorvelin.domain.feature.conversation.useCase.GetLastConversationActivityUseCase
import com.dorvelin.dorvelin.domain.feature.conversation.useCase.MarkConversationAsReadUseCase
import com.dorvelin.dorvelin.domain.feature.coupon.useCase.ApplyCouponUseCase
import com.dorvelin.dorvelin.domain.feature.developer.useCase.GetDeveloperModeUseCase
import com.dorvelin.dorvelin.domain.feature.developer.useCase.SetDeveloperModeUseCase
import com.dorvelin.dorvelin.domain.feature.emoji.repository.EmojiRepository
import com.dorvelin.dorvelin.domain.feature.entertainments.useCase.EntertainmentUseCase
import com.dorvelin.dorvelin.domain.feature.faq.useCase.GetFaqsUseCase
import com.dorvelin.dorvelin.domain.feature.filestorage.repository.FileDownloaderRepository
import com.dorvelin.dorvelin.domain.feature.filestorage.useCase.UploadFileStorageUseCase
import com.dorvelin.dorvelin.domain.feature.forms.FormPrefetchStore
import com.dorvelin.dorvelin.domain.feature.forms.useCase.CheckDuplicateOrdersUseCase
import com.dorvelin.dorvelin.domain.feature.forms.useCase.GetFormUseCase
import com.dorvelin.dorvelin.domain.feature.home.useCase.HomeUseCase
import com.dorvelin.dorvelin.domain.feature.message.useCase.ApplyMessageDeliveryUseCase
import com.dorvelin.dorvelin.domain.feature.message.useCase.ApplySocketMessageUseCase
import com.dorvelin.dorvelin.domain.feature.message.useCase.DeleteMessageUseCase
import com.dorvelin.dorvelin.domain.feature.message.useCase.EditMessageUseCase
import com.dorvelin.dorvelin.domain.feature.message.useCase.getMessagesUseCase.GetMessageUseCase
import com.dorvelin.dorvelin.domain.feature.message.useCase.getMissedMessagesUseCase.GetMissedMessagesUseCase
import com.dorvelin.dorvelin.domain.feature.message.useCase.observeMissedMessagesCountUseCase.ObserveMissedMessagesCountUseCase
import com.dorvelin.dorvelin.domain.feature.message.useCase.sendMessageUseCase.SendMessageUseCase
import com.dorvelin.dorvelin.domain.feature.notification.LocalNotificationManager
import com.dorvelin.dorvelin.domain.feature.notifications.useCase.GetNotificationsUseCase
import com.dorvelin.dorvelin.domain.feature.notifications.useCase.GetUnreadNotificationCountUseCase
import com.dorvelin.dorvelin.domain.feature.notifications.useCase.MarkNotificationAsReadUseCase
import com.dorvelin.dorvelin.domain.feature.operatorprofile.useCase.GetOperatorProfileUseCase
import com.dorvelin.dorvelin.domain.feature.orderRating.useCase.HasRatedOrderUseCase
import com.dorvelin.dorvelin.domain.feature.orderRating.useCase.SaveOrderRatingUseCase
import com.dorvelin.dorvelin.domain.feature.orders.useCase.SubmitOrderUseCase
import com.dorvelin.dorvelin.domain.feature.payment.useCase.PayFromWalletUseCase
import com.dorvelin.dorvelin.domain.feature.payment.useCase.RequestCardNumberUseCase
import com.dorvelin.dorvelin.domain.feature.payment.useCase.RequestPaymentUseCase
import com.dorvelin.dorvelin.domain.feature.province.useCase.ProvinceUseCase
import com.dorvelin.dorvelin.domain.feature.rating.useCase.CheckShouldShowRatingUseCase
import com.dorvelin.dorvelin.domain.feature.rating.useCase.IncrementAppLaunchUseCase
import com.dorvelin.dorvelin.domain.feature.rating.useCase.SetHasRatedUseCase
import com.dorvelin.dorvelin.domain.feature.rating.useCase.SetNeverAskAgainUseCase
import com.dorvelin.dorvelin.domain.feature.security.useCase.GetBiometricEnabledUseCase
import com.dorvelin.dorvelin.domain.feature.security.useCase.SetBiometricEnabledUseCase
import com.dorvelin.dorvelin.domain.feature.services.useCase.SearchServicesUseCase
import com.dorvelin.dorvelin.domain.feature.services.useCase.ServiceUseCase
import com.dorvelin.dorvelin.domain.feature.socket.useCase.ConnectSocketUseCase
import com.dorvelin.dorvelin.domain.feature.socket.useCase.ObserveSocketConnectionUseCase
import com.dorvelin.dorvelin.domain.feature.socket.useCase.ObserveSocketDeliveryUseCase
import com.dorvelin.dorvelin.domain.feature.socket.useCase.ObserveSocketMessageUseCase
import com.dorvelin.dorvelin.domain.feature.socket.useCase.ObserveSocketSignalUseCase
import com.dorvelin.dorvelin.domain.feature.statics.usecase.GetStaticsUseCase
import com.dorvelin.dorvelin.domain.feature.support.useCase.CreateSupportTicketUseCase
import com.dorvelin.dorvelin.domain.feature.theme.useCase.GetAnimationsEnabledUseCase
import com.dorvelin.dorvelin.domain.feature.theme.useCase.GetTextScaleUseCase
import com.dorvelin.dorvelin.domain.feature.theme.useCase.GetThemeModeUseCase
import com.dorvelin.dorvelin.domain.feature.theme.useCase.SetAnimationsEnabledUseCase
import com.dorvelin.dorvelin.domain.feature.theme.useCase.SetTextScaleUseCase
import com.dorvelin.dorvelin.domain.feature.theme.useCase.SetThemeModeUseCase
import com.dorvelin.dorvelin.domain.feature.tools.useCase.ToolsUseCase
import com.dorvelin.dorvelin.domain.feature.transactions.usecase.GetTransactionsUseCase
import com.dorvelin.dorvelin.domain.feature.users.useCase.SyncFcmTokenUseCase
import com.dorvelin.dorvelin.domain.feature.users.useCase.UserUseCase
import com.dorvelin.dorvelin.domain.feature.wallet.useCase.ChargeWalletUseCase
import com.dorvelin.dorvelin.domain.feature.wallet.useCase.CheckoutUseCase
import com.dorvelin.dorvelin.domain.utils.DatabaseCleaner
import com.dorvelin.dorvelin.domain.utils.StringResourceProvider
import com.dorvelin.dorvelin.presentation.feature.aboutus.AboutUsViewModel
import com.dorvelin.dorvelin.presentation.feature.categories.CategoriesViewModel
import com.dorvelin.dorvelin.presentation.feature.conversation.ConversationViewModel
import com.dorvelin.dorvelin.presentation.feature.conversation.PendingShareManager
import com.dorvelin.dorvelin.presentation.feature.conversations.ConversationsViewModel
import com.dorvelin.dorvelin.presentation.feature.debug.DebugViewModel
import com.dorvelin.dorvelin.presentation.feature.download.GlobalDownloadViewModel
import com.dorvelin.dorvelin.presentation.feature.entertainments.EntertainmentsViewModel
import com.dorvelin.dorvelin.presentation.feature.faq.FaqViewModel
import com.dorvelin.dorvelin.presentation.feature.form.FormViewModel
import com.dorvelin.dorvelin.presentation.feature.form.mapper.FormOrderDataMapper
import com.dorvelin.dorvelin.presentation.feature.home.HomeViewModel
import com.dorvelin.dorvelin.presentation.feature.login.LoginViewModel
import com.dorvelin.dorvelin.presentation.feature.main.MainViewModel
import com.dorvelin.dorvelin.MainAppViewModel
import com.dorvelin.dorvelin.presentation.feature.notifications.NotificationViewModel
import com.dorvelin.dorvelin.presentation.feature.operatorprofile.OperatorProfileArgs
import com.dorvelin.dorvelin.presentation.feature.operatorprofile.OperatorProfileViewModel
import com.dorvelin.dorvelin.presentation.feature.pdfviewer.PdfViewerViewModel
import com.dorvelin.dorvelin.presentation.feature.post.PostViewModel
import com.dorvelin.dorvelin.presentation.feature.posts.PostsViewModel
import com.dorvelin.dorvelin.presentation.feature.profile.ProfileViewModel
import com.dorvelin.dorvelin.presentation.feature.services.ServicesViewModel
import com.dorvelin.dorvelin.presentation.feature.setting.SettingViewModel
import com.dorvelin.dorvelin.presentation.feature.splash.SplashViewModel
import com.dorvelin.dorvelin.presentation.feature.support.conversations.SupportConversationsViewModel
import com.dorvelin.dorvelin.presentation.feature.terms.TermsViewModel
import com.dorvelin.dorvelin.presentation.feature.tools.ToolsViewModel
import com.dorvelin.dorvelin.presentation.feature.transactions.TransactionsViewModel
import com.dorvelin.dorvelin.presentation.feature.webview.WebviewViewModel
import com.dorvelin.dorvelin.presentation.navigation.appNavigation.viewModel.AppNavigationViewModel
import com.dorvelin.dorvelin.presentation.navigation.bottomBarNavigation.viewModel.BottomNavigationViewModel
import com.dorvelin.dorvelin.review.AppReviewService
import com.dorvelin.dorvelin.update.AppUpdateService
import com.dorvelin.dorvelin.util.biometric.BiometricAuthenticator
import com.russhwolf.settings.Settings
import org.koin.dsl.module

/**
 * Loading this module builds nothing. Each lambda runs only when its type is requested, so the
 * order of the definitions is free. A dependency with no registered definition fails at that
 * request, not at app start.
 */
val viewModelModule = module {
    factory {
        // A new SplashViewModel is built on each request, so its state starts fresh every time it
        // is resolved. Arguments are passed by name, so their order here need not follow the
        // constructor's parameter order.
        SplashViewModel(
            userUseCase = get(),
            credentials = get(),
            emojiRepository = get(),
            getBiometricEnabledUseCase = get(),
            conversationUseCase = get(),
            analytics = get(),
        )
    }

    // stringProvider gets whatever is registered for its parameter type. Koin matches by type, not
    // by argument name, so the differing names stringProvider and stringResourceProvider elsewhere
    // do not matter.
    factory {
        LoginViewModel(
            authUseCase = get(),
            analytics = get(),
            stringProvider = get(),
        )
    }


    // ProfileViewModel is a factory, so each resolution gets its own view model. The same upload
    // and province use case types are also requested by FormViewModel further down.
    factory {
        ProfileViewModel(
            userUseCase = get(),
            provinceUseCase = get(),
            uploadFileStorageUseCase = get(),
            analytics = get()
        )
    }

    // Built once, at its first request, and kept while the Koin container lives, so its state
    // survives leaving and re-entering the screen. All ten dependencies are resolved at that first
    // build and held from then on. Even a dependency defined as a factory therefore stays as one
    // instance for as long as this view model lives.
    single {
        HomeViewModel(
            homeUseCase = get(),
            syncFcmTokenUseCase = get(),
            searchServicesUseCase = get(),
            getUnreadNotificationCountUseCase = get(),
            getMissedMessagesUseCase = get(),
            observeMissedMessagesCountUseCase = get(),
            categoryUseCase = get(),
            getDeveloperModeUseCase = get(),
            formPrefetchStore = get(),
            analytics = get(),
        )
    }

    // This single resolves 26 dependencies at its first request. Every one must have a definition
    // in the loaded modules, or that first request fails. The instance, and all it captured, is
    // then reused on every later request.
    single {
        MainViewModel(
            checkAppUpdateUseCase = get(),
            appUpdateRepository = get(),
            observeSocketConnectionUseCase = get(),
            userUseCase = get(),
            observeSocketMessageUseCase = get(),
            observeSocketSignalUseCase = get(),
            stringResourceProvider = get(),
            chargeWalletUseCase = get(),
            checkoutUseCase = get(),
            localNotificationManager = get(),
            conversationUseCase = get(),
            getMissedMessagesUseCase = get(),
            applySocketMessageUseCase = get(),
            observeMissedMessagesCountUseCase = get(),
            incrementAppLaunchUseCase = get(),
            checkShouldShowRatingUseCase = get(),
            setHasRatedUseCase = get(),
            setNeverAskAgainUseCase = get(),
            authEventBus = get(),
            getStaticsUseCase = get(),
            appUpdateService = get(),
            appReviewService = get(),
            credentials = get(),
            pendingDeepLinkStore = get(),
            getBiometricEnabledUseCase = get(),
            analytics = get(),
        )
    }

    // CategoriesViewModel is a single, so the same instance and its state are handed to every
    // caller. It resolves searchServicesUseCase, as HomeViewModel does.
    single {
        CategoriesViewModel(
            categoryUseCase = get(),
            searchServicesUseCase = get(),
            analytics = get(),
        )
    }

    // The caller must pass one String, for example parametersOf("42"). Koin takes parameters by
    // position, so categoryId becomes "42" and reaches ServicesViewModel as categoryId = "42".
    // Requesting it with no parameter fails at resolution. Because this is a factory, two requests
    // with different ids give two separate instances.
    factory { (categoryId: String) ->
        ServicesViewModel(
            categoryId = categoryId,
            serviceUseCase = get(),
            stringResourceProvider = get(),
            formPrefetchStore = get(),
            analytics = get(),
        )
    }

    // ConversationsViewModel is a single, so the conversation list state is shared. MainViewModel
    // and ConversationViewModel request the same socket signal and message use case types. Whether
    // all three get the same instances depends on how those types are defined, not on this block.
    single {
        ConversationsViewModel(
            conversationUseCase = get(),
            observeSocketSignalUseCase = get(),
            observeSocketMessageUseCase = get(),
            analytics = get(),
        )
    }


    // SupportConversationsViewModel is a factory, so each request gets a fresh instance. It
    // resolves the conversation use case alongside the support ticket use case.
    factory {
        SupportConversationsViewModel(
            conversationUseCase = get(),
            createSupportTicketUseCase = get(),
            analytics = get(),
        )
    }

    // This is the largest definition here, with 29 dependencies, and it is rebuilt on every
    // request. No parameter is taken through Koin, so nothing in this definition ties an instance
    // to a particular conversation. It is the only definition here that fills localSettings and
    // activeConversationTracker.
    factory {
        ConversationViewModel(
            deleteMessageUseCase = get(),
            editMessageUseCase = get(),
            fileDownloaderRepository = get(),
            closeConversationUseCase = get(),
            sendMessageUseCase = get(),
            getMessageUseCase = get(),
            uploadFileStorageUseCase = get(),
            conversationUseCase = get(),
            emojiRepository = get(),
            observeSocketSignalUseCase = get(),
            observeSocketMessageUseCase = get(),
            observeSocketDeliveryUseCase = get(),
            applyMessageDeliveryUseCase = get(),
            requestPaymentUseCase = get(),
            requestCardNumberUseCase = get(),
            markConversationAsReadUseCase = get(),
            payFromWalletUseCase = get(),
            userUseCase = get(),
            chargeWalletUseCase = get(),
            applyCouponUseCase = get(),
            pendingShareManager = get(),
            hasRatedOrderUseCase = get(),
            saveOrderRatingUseCase = get(),
            appReviewService = get(),
            stringResourceProvider = get(),
            analytics = get(),
            localSettings = get(),
            activeConversationTracker = get(),
            observeSocketConnectionUseCase = get(),
        )
    }

    // The first parameter must be an OperatorProfileArgs. Koin casts the positional parameter to
    // that type, so passing a value of another type fails when the view model is requested.
    factory { (args: OperatorProfileArgs) ->
        OperatorProfileViewModel(
            args = args,
            getOperatorProfileUseCase = get(),
            stringResourceProvider = get(),
            analytics = get(),
        )
    }

    // ToolsViewModel is a single, so the tools state is created once and shared by every place
    // that resolves it.
    single {
        ToolsViewModel(
            toolsUseCase = get(),
            analytics = get(),
        )
    }

    // EntertainmentsViewModel is a single, so the same instance and its data are kept for every
    // later request.
    single {
        EntertainmentsViewModel(
            entertainmentUseCase = get(),
            analytics = get(),
        )
    }

    // PostsViewModel is a factory, so the list state starts over on each request. The single post
    // view below is defined separately.
    factory {
        PostsViewModel(
            getPostsUseCase = get(),
            analytics = get(),
        )
    }

    // The String passed first in parametersOf becomes postId. For example, parametersOf("7")
    // builds PostViewModel(postId = "7"). The lambda name id plays no part beyond this line.
    factory { (id: String) ->
        PostViewModel(
            postId = id,
            getPostUseCase = get(),
            analytics = get(),
        )
    }

    // TransactionsViewModel is a factory. It requests the same wallet charge and checkout use case
    // types as MainViewModel, and ConversationViewModel also requests the charge use case.
    factory {
        TransactionsViewModel(
            getTransactionsUseCase = get(),
            userUseCase = get(),
            chargeWalletUseCase = get(),
            checkoutUseCase = get(),
            stringResourceProvider = get(),
            analytics = get(),
        )
    }


    // WebviewViewModel is a factory whose only dependency is analytics.
    factory {
        WebviewViewModel(
            analytics = get(),
        )
    }

    // PdfViewerViewModel is a factory that takes only analytics, like the web view entry above.
    factory {
        PdfViewerViewModel(
            analytics = get(),
        )
    }

    // The theme, text scale, biometric and animation settings each come as a get and set use case
    // pair, resolved separately. The biometric authenticator is the only dependency here from the
    // util package.
    factory {
        SettingViewModel(
            userUseCase = get(),
            getThemeModeUseCase = get(),
            setThemeModeUseCase = get(),
            getTextScaleUseCase = get(),
            setTextScaleUseCase = get(),
            getBiometricEnabledUseCase = get(),
            setBiometricEnabledUseCase = get(),
            getAnimationsEnabledUseCase = get(),
            setAnimationsEnabledUseCase = get(),
            biometricAuthenticator = get(),
            analytics = get(),
        )
    }

    // FaqViewModel is a factory that resolves the FAQ use case and analytics.
    factory {
        FaqViewModel(
            getFaqsUseCase = get(),
            analytics = get(),
        )
    }

    // AboutUsViewModel takes the developer mode setter, while HomeViewModel, a single, takes the
    // matching getter. The two are resolved independently here.
    factory {
        AboutUsViewModel(
            setDeveloperModeUseCase = get(),
            getStaticsUseCase = get(),
            analytics = get(),
        )
    }

    // TermsViewModel resolves the same statics use case type as AboutUsViewModel and
    // MainViewModel.
    factory {
        TermsViewModel(
            getStaticsUseCase = get(),
            analytics = get(),
        )
    }

    // NotificationViewModel is a factory, so its notification list starts fresh on each request.
    factory {
        NotificationViewModel(
            getNotificationsUseCase = get(),
            markNotificationAsReadUseCase = get(),
            analytics = get(),
        )
    }

    // This is the only definition here that resolves connectSocketUseCase. It is a factory, so
    // each request builds another AppNavigationViewModel with its own copies of any
    // factory-defined dependencies.
    factory {
        AppNavigationViewModel(
            observeSocketConnectionUseCase = get(),
            connectSocketUseCase = get(),
            getLastConversationActivityUseCase = get(),
            stringResourceProvider = get(),
            getMissedMessagesUseCase = get(),
            authUseCase = get(),
            localNotificationManager = get(),
            analytics = get(),
        )
    }

    // BottomNavigationViewModel has no constructor arguments, and as a factory each request gets
    // an unshared instance.
    factory {
        BottomNavigationViewModel()
    }

    // analyticsIdentitySync is filled by the type of its constructor parameter, like every other
    // get() here. The pending deep link store type is also requested by the MainViewModel single.
    factory {
        MainAppViewModel(
            analytics = get(),
            analyticsIdentitySync = get(),
            pendingDeepLinkStore = get(),
            localNotificationManager = get(),
        )
    }

    // DebugViewModel resolves the network logger and database cleaner, which no other definition
    // in this module requests.
    factory {
        DebugViewModel(
            networkLogger = get(),
            databaseCleaner = get(),
            analytics = get(),
        )
    }

    // Form Order Data Mapper
    factory {
        // FormOrderDataMapper is a factory. Because FormViewModel requests it through get(), each
        // new FormViewModel receives its own mapper.
        FormOrderDataMapper(
            stringResourceProvider = get(),
        )
    }

    // Global Download ViewModel — singleton, root-level
    single {
        // This is one instance for the whole container. Any download state it holds is shared by
        // every screen that resolves it, and it lasts beyond any single screen.
        GlobalDownloadViewModel(
            fileDownloader = get(),
            analytics = get(),
        )
    }

    // Form ViewModel — short-lived, not singleton
    factory { (categoryId: String) ->
        FormViewModel(
            serviceId = categoryId,
            checkDuplicateOrdersUseCase = get(),
            getFormUseCase = get(),
            provinceUseCase = get(),
            submitOrderUseCase = get(),
            uploadFileStorageUseCase = get(),
            stringResourceProvider = get(),
            formOrderDataMapper = get(),
            formPrefetchStore = get(),
            analytics = get(),
        )
    }

}
