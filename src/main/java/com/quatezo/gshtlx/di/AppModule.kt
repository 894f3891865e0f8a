/*
 * Supplies app-wide singletons: the two repositories built from their collaborators, a default
 * Gson and the application Context.
 */
package com.quatezo.gshtlx.di

import android.content.Context

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.quatezo.gshtlx.App
import com.quatezo.gshtlx.data.local.LocalRepository
import com.quatezo.gshtlx.data.local.database.DbHelper
import com.quatezo.gshtlx.data.remote.RemoteRepository
import com.quatezo.gshtlx.data.remote.ServiceGenerator

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class AppModule {
    @Provides
    @Singleton
    fun provideLocalRepository(context: Context, dbHelper: DbHelper): LocalRepository {
        return LocalRepository(context, dbHelper)
    }

    @Provides
    @Singleton
    fun provideRemoteRepository(serviceGenerator: ServiceGenerator): RemoteRepository {
        return RemoteRepository(serviceGenerator)
    }

    /**
     * Default Gson with no custom adapters or naming policy.
     */
    @Provides
    @Singleton
    fun provideGson(): Gson {
        return GsonBuilder()
                .create()
    }

    @Provides
    @Singleton
    fun provideContext(): Context {
        return App.context
    }
}
