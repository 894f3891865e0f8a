/*
 * Builds LoginViewModel objects, passing an AuthenUseCase from a Provider into the constructor on
 * each get call. newInstance takes a use case directly, and create wraps a Provider in a new
 * factory instance.
 */
package com.quatezo.gshtlx.ui.component.login;

import com.quatezo.gshtlx.usecase.authen.AuthenUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  private final Provider<AuthenUseCase> authenUseCaseProvider;

  public LoginViewModel_Factory(Provider<AuthenUseCase> authenUseCaseProvider) {
    this.authenUseCaseProvider = authenUseCaseProvider;
  }

  @Override
  public LoginViewModel get() {
    // Every call gives back a separate LoginViewModel. Whether the AuthenUseCase is shared depends
    // on its Provider.
    return newInstance(authenUseCaseProvider.get());
  }

  public static LoginViewModel_Factory create(Provider<AuthenUseCase> authenUseCaseProvider) {
    return new LoginViewModel_Factory(authenUseCaseProvider);
  }

  public static LoginViewModel newInstance(AuthenUseCase authenUseCase) {
    return new LoginViewModel(authenUseCase);
  }
}
