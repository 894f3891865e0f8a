/*
 * Injects the two fields a LoginActivity needs: the inherited viewModelFactory, set through
 * BaseActivity_MembersInjector, and its own LoginViewModel. Both values come from Providers given
 * to the constructor or to create, and injectMembers fetches each one again on every call.
 */
package com.quatezo.gshtlx.ui.component.login;

import com.quatezo.gshtlx.ui.ViewModelFactory;
import com.quatezo.gshtlx.ui.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  private final Provider<LoginViewModel> viewModelProvider;

  public LoginActivity_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<LoginViewModel> viewModelProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<LoginActivity> create(
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<LoginViewModel> viewModelProvider) {
    return new LoginActivity_MembersInjector(viewModelFactoryProvider, viewModelProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    // The inherited field is set through the base class's static injector and is not assigned
    // again here. The subclass's own viewModel field follows.
    BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(LoginActivity instance, LoginViewModel viewModel) {
    // Only the LoginViewModel field is written here. The factory field is left as it was.
    instance.viewModel = viewModel;
  }
}
