package com.quatezo.gshtlx.di

import android.content.Context
import androidx.room.Room
import com.quatezo.gshtlx.data.local.database.AppDB
import com.quatezo.gshtlx.data.local.database.AppDbHelper
import com.quatezo.gshtlx.data.local.database.DbHelper
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class DbModule {
    @Provides
    @Singleton
    @DatabaseInfo
    fun provideDbName(): String = "vcs_tracking.db"

    /**
     * The schema went up to version 3 with no migrations kept, so an older file is rebuilt; the
     * services read the stored driver and working time on the main thread at start.
     */
    @Provides
    @Singleton
    fun provideAppDb(context: Context, @DatabaseInfo dbName: String): AppDB =
        Room.databaseBuilder(context, AppDB::class.java, dbName)
            .fallbackToDestructiveMigration()
            .allowMainThreadQueries()
            .build()

    @Provides
    @Singleton
    fun provideDbHelper(appDbHelper: AppDbHelper): DbHelper = appDbHelper
}
