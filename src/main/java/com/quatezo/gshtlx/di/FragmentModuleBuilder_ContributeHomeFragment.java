/*
 * Declares a subcomponent that injects HomeFragment and binds its factory into the class-keyed
 * injector map under HomeFragment.class. The component's dispatchers find that factory by the
 * fragment's class when it is injected.
 */
package com.quatezo.gshtlx.di;

import com.quatezo.gshtlx.ui.component.home.HomeFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * <p>Declares:<br>
 *   {@link HomeFragmentSubcomponent}
 * </p>
 */
@dagger.Module(
  subcomponents = FragmentModuleBuilder_ContributeHomeFragment.HomeFragmentSubcomponent.class
)
public abstract class FragmentModuleBuilder_ContributeHomeFragment {
  private FragmentModuleBuilder_ContributeHomeFragment() {}

  /**
   * Binding the subcomponent factory under this key is what makes a lookup by HomeFragment.class
   * return it.
   */
  @Binds
  @IntoMap
  @ClassKey(HomeFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      HomeFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface HomeFragmentSubcomponent extends AndroidInjector<HomeFragment> {
    /**
     * create takes the fragment instance and returns the subcomponent whose inject fills that
     * fragment's fields.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<HomeFragment> {}
  }
}
