/*
 * Registers LoginActivity with Dagger's Android injection by declaring a subcomponent for that
 * activity and binding the subcomponent's factory into the map of injector factories keyed by
 * class, so injecting a LoginActivity is routed to this subcomponent.
 */
package com.quatezo.gshtlx.di;

import com.quatezo.gshtlx.ui.component.login.LoginActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * This is the module for App {@link com.quatezo.gshtlx.ui.component.login.LoginActivity}.
 */
@dagger.Module(subcomponents = ActivityModuleBuilder_ContributeLoginActivity.LoginActivitySubcomponent.class)
public abstract class ActivityModuleBuilder_ContributeLoginActivity {
    private ActivityModuleBuilder_ContributeLoginActivity() {
    }

    @Binds
    @IntoMap
    @ClassKey(LoginActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            LoginActivitySubcomponent.Factory builder);

    @Subcomponent
    public interface LoginActivitySubcomponent extends AndroidInjector<LoginActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<LoginActivity> {
        }
    }
}
