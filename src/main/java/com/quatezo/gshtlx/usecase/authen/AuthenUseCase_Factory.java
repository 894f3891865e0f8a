/*
 * Produces AuthenUseCase objects in two steps. The constructor receives a DataSource, and then
 * AuthenUseCase_MembersInjector assigns the localRepository field. get runs both steps and fetches
 * one value from each Provider per call.
 */
package com.quatezo.gshtlx.usecase.authen;

import com.quatezo.gshtlx.data.DataSource;
import com.quatezo.gshtlx.data.local.LocalRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthenUseCase_Factory implements Factory<AuthenUseCase> {
  private final Provider<DataSource> dataRepositoryProvider;

  private final Provider<LocalRepository> localRepositoryProvider;

  public AuthenUseCase_Factory(Provider<DataSource> dataRepositoryProvider,
      Provider<LocalRepository> localRepositoryProvider) {
    this.dataRepositoryProvider = dataRepositoryProvider;
    this.localRepositoryProvider = localRepositoryProvider;
  }

  @Override
  public AuthenUseCase get() {
    AuthenUseCase instance = newInstance(dataRepositoryProvider.get());
    // newInstance on its own skips this step, so callers who use it directly must inject
    // localRepository themselves.
    AuthenUseCase_MembersInjector.injectLocalRepository(instance, localRepositoryProvider.get());
    return instance;
  }

  public static AuthenUseCase_Factory create(Provider<DataSource> dataRepositoryProvider,
      Provider<LocalRepository> localRepositoryProvider) {
    return new AuthenUseCase_Factory(dataRepositoryProvider, localRepositoryProvider);
  }

  /**
   * Takes only the DataSource. localRepository is not a constructor argument.
   */
  public static AuthenUseCase newInstance(DataSource dataRepository) {
    return new AuthenUseCase(dataRepository);
  }
}
