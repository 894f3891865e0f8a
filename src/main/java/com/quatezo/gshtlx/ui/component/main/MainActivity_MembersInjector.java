/*
 * Injects a MainActivity with the viewModelFactory field it inherits from BaseMainActivity and
 * with its own MainViewModel. injectMembers fills the inherited field first through
 * BaseMainActivity_MembersInjector, then sets viewModel, and each value comes from its Provider on
 * every call.
 */
package com.quatezo.gshtlx.ui.component.main;

import com.quatezo.gshtlx.ui.ViewModelFactory;
import com.quatezo.gshtlx.ui.base.main.BaseMainActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  private final Provider<MainViewModel> viewModelProvider;

  public MainActivity_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<MainViewModel> viewModelProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<MainViewModel> viewModelProvider) {
    return new MainActivity_MembersInjector(viewModelFactoryProvider, viewModelProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // The base class's injector writes instance.viewModelFactory, so the logic for the inherited
    // field stays in one place.
    BaseMainActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(MainActivity instance, MainViewModel viewModel) {
    // Only the subclass field is written. Code that calls this on its own leaves viewModelFactory
    // untouched.
    instance.viewModel = viewModel;
  }
}
