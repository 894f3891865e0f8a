/*
 * Registers SplashActivity with Dagger's Android injection by declaring a subcomponent for it and
 * binding that subcomponent's factory into the class-keyed map of injector factories, so injecting
 * a SplashActivity uses this subcomponent.
 */
package com.quatezo.gshtlx.di;

import com.quatezo.gshtlx.ui.component.splash.SplashActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * This is the module for App {@link SplashActivity}.
 */
@dagger.Module(subcomponents = ActivityModuleBuilder_ContributeSplashActivity.SplashActivitySubcomponent.class)
public abstract class ActivityModuleBuilder_ContributeSplashActivity {
    private ActivityModuleBuilder_ContributeSplashActivity() {
    }

    @Binds
    @IntoMap
    @ClassKey(SplashActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            SplashActivitySubcomponent.Factory builder);

    @Subcomponent
    public interface SplashActivitySubcomponent extends AndroidInjector<SplashActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<SplashActivity> {
        }
    }
}
