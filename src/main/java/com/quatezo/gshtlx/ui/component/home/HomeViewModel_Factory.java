/*
 * Builds HomeViewModel objects by passing an ImageUseCase from a Provider into the constructor
 * each time get runs. newInstance does the construction with a given use case, and create wraps a
 * Provider in a new factory.
 */
package com.quatezo.gshtlx.ui.component.home;

import com.quatezo.gshtlx.usecase.authen.ImageUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  private final Provider<ImageUseCase> imageUseCaseProvider;

  public HomeViewModel_Factory(Provider<ImageUseCase> imageUseCaseProvider) {
    this.imageUseCaseProvider = imageUseCaseProvider;
  }

  @Override
  public HomeViewModel get() {
    // Nothing is cached here: each get returns a new HomeViewModel and asks for a new ImageUseCase
    // from the Provider.
    return newInstance(imageUseCaseProvider.get());
  }

  public static HomeViewModel_Factory create(Provider<ImageUseCase> imageUseCaseProvider) {
    return new HomeViewModel_Factory(imageUseCaseProvider);
  }

  public static HomeViewModel newInstance(ImageUseCase imageUseCase) {
    return new HomeViewModel(imageUseCase);
  }
}
