/*
 * Builds SplashViewModel objects by handing an AuthenUseCase from a Provider to the constructor
 * each time get runs. newInstance takes the use case directly, and create wraps a Provider in a
 * factory.
 */
package com.quatezo.gshtlx.ui.component.splash;

import com.quatezo.gshtlx.usecase.authen.AuthenUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SplashViewModel_Factory implements Factory<SplashViewModel> {
  private final Provider<AuthenUseCase> authenUseCaseProvider;

  public SplashViewModel_Factory(Provider<AuthenUseCase> authenUseCaseProvider) {
    this.authenUseCaseProvider = authenUseCaseProvider;
  }

  @Override
  public SplashViewModel get() {
    // No caching: each call makes a new SplashViewModel and asks the Provider for an
    // AuthenUseCase.
    return newInstance(authenUseCaseProvider.get());
  }

  public static SplashViewModel_Factory create(Provider<AuthenUseCase> authenUseCaseProvider) {
    return new SplashViewModel_Factory(authenUseCaseProvider);
  }

  public static SplashViewModel newInstance(AuthenUseCase authenUseCase) {
    return new SplashViewModel(authenUseCase);
  }
}
