/*
 * Creates ImageUseCase objects by handing a DataSource from a Provider to the constructor on each
 * get call. Unlike AuthenUseCase_Factory, it sets no field after construction.
 */
package com.quatezo.gshtlx.usecase.authen;

import com.quatezo.gshtlx.data.DataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImageUseCase_Factory implements Factory<ImageUseCase> {
  private final Provider<DataSource> dataRepositoryProvider;

  public ImageUseCase_Factory(Provider<DataSource> dataRepositoryProvider) {
    this.dataRepositoryProvider = dataRepositoryProvider;
  }

  @Override
  public ImageUseCase get() {
    // Every call builds a new use case. The Provider decides whether the DataSource is shared.
    return newInstance(dataRepositoryProvider.get());
  }

  public static ImageUseCase_Factory create(Provider<DataSource> dataRepositoryProvider) {
    return new ImageUseCase_Factory(dataRepositoryProvider);
  }

  public static ImageUseCase newInstance(DataSource dataRepository) {
    return new ImageUseCase(dataRepository);
  }
}
