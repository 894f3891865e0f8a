/*
 * Fills the viewModelFactory field of a BaseSupportFragment after the fragment exists, taking the
 * value from a Provider on each injectMembers call. The static injectViewModelFactory sets the
 * field without a Provider, so other code can assign a factory it already holds.
 */
package com.quatezo.gshtlx.ui.base.main;

import com.quatezo.gshtlx.ui.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseSupportFragment_MembersInjector implements MembersInjector<BaseSupportFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public BaseSupportFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<BaseSupportFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new BaseSupportFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(BaseSupportFragment instance) {
    // Calls get() again for each injection, so injecting the same fragment twice replaces the
    // earlier factory.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(BaseSupportFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
