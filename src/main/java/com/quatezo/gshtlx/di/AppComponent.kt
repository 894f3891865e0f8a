/*
 * Root singleton graph built from eight modules. The builder binds nothing at build time, so
 * Context must come from AppModule. inject fills the App's fields.
 */
package com.quatezo.gshtlx.di

import com.quatezo.gshtlx.App

import dagger.Component
import dagger.android.AndroidInjectionModule

import javax.inject.Singleton

@Singleton
@Component(
        modules = [
            AndroidInjectionModule::class,
            AppModule::class,
            DataModule::class,
            ActivityModuleBuilder::class,
            FragmentModuleBuilder::class,
            ViewModelModule::class,
            DbModule::class,
            ServiceModuleBuilder::class]
)
interface AppComponent {

    fun inject(app: App)

    @Component.Builder
    interface Builder {
        fun build(): AppComponent
    }
}
