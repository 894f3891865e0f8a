/*
 * Assigns the localRepository field of an existing AuthenUseCase from a Provider.
 * AuthenUseCase_Factory calls the static injectLocalRepository after construction, so both paths
 * set the field the same way.
 */
package com.quatezo.gshtlx.usecase.authen;

import com.quatezo.gshtlx.data.local.LocalRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuthenUseCase_MembersInjector implements MembersInjector<AuthenUseCase> {
  private final Provider<LocalRepository> localRepositoryProvider;

  public AuthenUseCase_MembersInjector(Provider<LocalRepository> localRepositoryProvider) {
    this.localRepositoryProvider = localRepositoryProvider;
  }

  public static MembersInjector<AuthenUseCase> create(
      Provider<LocalRepository> localRepositoryProvider) {
    return new AuthenUseCase_MembersInjector(localRepositoryProvider);
  }

  @Override
  public void injectMembers(AuthenUseCase instance) {
    injectLocalRepository(instance, localRepositoryProvider.get());
  }

  public static void injectLocalRepository(AuthenUseCase instance,
      LocalRepository localRepository) {
    // A plain field write, so calling it again replaces the repository.
    instance.localRepository = localRepository;
  }
}
