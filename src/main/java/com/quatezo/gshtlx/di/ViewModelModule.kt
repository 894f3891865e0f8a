/*
 * Adds four view models to a Dagger map keyed by their own class, which can be injected as
 * instances or as providers so a factory can pick one by class. Each class needs an @Inject
 * constructor for @Binds to work, and binding the same class twice is a Dagger compile error.
 */
package com.quatezo.gshtlx.di

import androidx.lifecycle.ViewModel

import com.quatezo.gshtlx.ui.component.home.HomeViewModel
import com.quatezo.gshtlx.ui.component.login.LoginViewModel
import com.quatezo.gshtlx.ui.component.main.MainViewModel
import com.quatezo.gshtlx.ui.component.splash.SplashViewModel

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
abstract class ViewModelModule {

    @Binds
    @IntoMap
    @ViewModelKey(MainViewModel::class)
    abstract fun bindMainViewModel(viewModel: MainViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(LoginViewModel::class)
    abstract fun bindLoginViewModel(viewModel: LoginViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SplashViewModel::class)
    abstract fun bindSplashViewModel(viewModel: SplashViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(HomeViewModel::class)
    abstract fun bindHomeViewModel(viewModel: HomeViewModel): ViewModel

}
