/*
 * Builds the Koin module: one Retrofit client for serverUrl, the three service interfaces made
 * from it, repositories over those services, and the view model factories. Each single is created
 * once per Koin start and shared by everything that asks for it. Each viewModel entry supplies a
 * view model to the screen that requests it. get() resolves a constructor parameter by its
 * declared type, so each repository and view model receives the single that matches.
 */
package app.fendetia.android.di

import app.fendetia.android.model.service.ClientService
import app.fendetia.android.model.service.LegacyService
import app.fendetia.android.model.service.PartnerService
import app.fendetia.android.repository.ClientDataRepository
import app.fendetia.android.repository.ClientDataRepositoryImpl
import app.fendetia.android.repository.DataRepository
import app.fendetia.android.repository.DataRepositoryImpl
import app.fendetia.android.repository.LegacyDataRepositoryImpl
import app.fendetia.android.repository.LegacyDataRepository
import app.fendetia.android.view.guide.GuideViewModel
import app.fendetia.android.view.main.MainViewModel
import app.fendetia.android.view.setting.SettingViewModel
import app.fendetia.android.view.webview.WebViewViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The services on serverUrl (the server_url setting), their repositories and the screens' view
 * models.
 */
fun appModule(serverUrl: String): Module = module {
    // All three services are built from this one client, so its base URL and converters apply to
    // each of them.
    single { retrofit(serverUrl) }
    single { get<Retrofit>().create(ClientService::class.java) }
    single { get<Retrofit>().create(PartnerService::class.java) }
    single { get<Retrofit>().create(LegacyService::class.java) }

    single<DataRepository> { DataRepositoryImpl(get()) }
    single<ClientDataRepository> { ClientDataRepositoryImpl(get()) }
    single<LegacyDataRepository> { LegacyDataRepositoryImpl(get()) }

    viewModel { MainViewModel() }
    viewModel { GuideViewModel() }
    viewModel { WebViewViewModel(get(), get(), get()) }
    viewModel { SettingViewModel(get(), get(), get()) }
}

/**
 * Gson turns response bodies into the data classes, and the RxJava2 adapter lets service methods
 * return Single.
 */
private fun retrofit(baseUrl: String): Retrofit = Retrofit.Builder()
    .baseUrl(baseUrl)
    .addConverterFactory(GsonConverterFactory.create())
    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
    .build()
