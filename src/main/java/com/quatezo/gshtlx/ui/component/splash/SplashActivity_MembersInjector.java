package com.quatezo.gshtlx.ui.component.splash;

import com.quatezo.gshtlx.ui.ViewModelFactory;
import com.quatezo.gshtlx.ui.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  private final Provider<SplashViewModel> splashViewModelProvider;

  public SplashActivity_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<SplashViewModel> splashViewModelProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.splashViewModelProvider = splashViewModelProvider;
  }

  public static MembersInjector<SplashActivity> create(
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<SplashViewModel> splashViewModelProvider) {
    return new SplashActivity_MembersInjector(viewModelFactoryProvider, splashViewModelProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectSplashViewModel(instance, splashViewModelProvider.get());
  }

  public static void injectSplashViewModel(SplashActivity instance,
      SplashViewModel splashViewModel) {
    instance.splashViewModel = splashViewModel;
  }
}
