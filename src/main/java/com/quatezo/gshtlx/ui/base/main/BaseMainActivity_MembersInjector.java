/*
 * Fills the viewModelFactory field of a BaseMainActivity from a Provider, fetching one value for
 * each injectMembers call. MainActivity_MembersInjector also calls the static
 * injectViewModelFactory, which sets the inherited field on MainActivity.
 */
package com.quatezo.gshtlx.ui.base.main;

import com.quatezo.gshtlx.ui.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseMainActivity_MembersInjector implements MembersInjector<BaseMainActivity> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public BaseMainActivity_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<BaseMainActivity> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new BaseMainActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(BaseMainActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(BaseMainActivity instance,
      ViewModelFactory viewModelFactory) {
    // A direct field write, so the field must be visible from this package; a null factory is
    // stored as it is.
    instance.viewModelFactory = viewModelFactory;
  }
}
