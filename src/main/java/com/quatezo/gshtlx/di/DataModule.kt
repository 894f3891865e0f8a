/*
 * Binds DataSource to DataRepository, so requests for the interface share one DataRepository
 * instance.
 */
package com.quatezo.gshtlx.di

import com.quatezo.gshtlx.data.DataRepository
import com.quatezo.gshtlx.data.DataSource

import dagger.Binds
import dagger.Module

import javax.inject.Singleton

@Module
abstract class DataModule {
    @Singleton
    @Binds
    abstract fun provideDataRepository(dataRepository: DataRepository): DataSource
}
