/*
 * Lets dagger-android generate a subcomponent for each of three activities, so each one can be
 * field-injected from the app graph.
 */
package com.quatezo.gshtlx.di

import com.quatezo.gshtlx.ui.component.login.LoginActivity
import com.quatezo.gshtlx.ui.component.main.MainActivity
import com.quatezo.gshtlx.ui.component.splash.SplashActivity

import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class ActivityModuleBuilder {

    @ContributesAndroidInjector
    abstract fun contributeMainActivity(): MainActivity

    @ContributesAndroidInjector
    abstract fun contributeLoginActivity(): LoginActivity

    @ContributesAndroidInjector
    abstract fun contributeSplashActivity(): SplashActivity
}
