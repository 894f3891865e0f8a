/*
 * Registers MainActivity with Dagger's Android injection by declaring a subcomponent for it and
 * binding that subcomponent's factory into the class-keyed map of injector factories, so injecting
 * a MainActivity goes through this subcomponent.
 */
package com.quatezo.gshtlx.di;

import com.quatezo.gshtlx.ui.component.main.MainActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * This is the module for App {@link MainActivity}.
 */
@dagger.Module(subcomponents = ActivityModuleBuilder_ContributeMainActivity.MainActivitySubcomponent.class)
public abstract class ActivityModuleBuilder_ContributeMainActivity {
    private ActivityModuleBuilder_ContributeMainActivity() {
    }

    @Binds
    @IntoMap
    @ClassKey(MainActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            MainActivitySubcomponent.Factory builder);

    @Subcomponent
    public interface MainActivitySubcomponent extends AndroidInjector<MainActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<MainActivity> {
        }
    }
}
