/*
 * Generates a dagger-android subcomponent so ImageKeepAliveService can receive injected fields.
 */
package com.quatezo.gshtlx.di

import com.quatezo.gshtlx.service.images.ImageKeepAliveService

import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class ServiceModuleBuilder {
    @ContributesAndroidInjector
    abstract fun contributeImageKeepAliveService(): ImageKeepAliveService
}
