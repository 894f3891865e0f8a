/*
 * Generates a dagger-android subcomponent so HomeFragment can be field-injected.
 */
package com.quatezo.gshtlx.di

import com.quatezo.gshtlx.ui.component.home.HomeFragment

import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class FragmentModuleBuilder {
    @ContributesAndroidInjector
    abstract fun contributeHomeFragment(): HomeFragment
}
