/*
 * Sets the localRepository field of a LocationKeepAliveService after the service object already
 * exists, asking a Provider for the value each time injectMembers runs. The static
 * injectLocalRepository does the same assignment with a repository the caller already holds, with
 * no Provider involved.
 */
package com.quatezo.gshtlx.service.location;

import com.quatezo.gshtlx.data.local.LocalRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocationKeepAliveService_MembersInjector implements MembersInjector<LocationKeepAliveService> {
  private final Provider<LocalRepository> localRepositoryProvider;

  public LocationKeepAliveService_MembersInjector(Provider<LocalRepository> localRepositoryProvider) {
    this.localRepositoryProvider = localRepositoryProvider;
  }

  public static MembersInjector<LocationKeepAliveService> create(
      Provider<LocalRepository> localRepositoryProvider) {
    return new LocationKeepAliveService_MembersInjector(localRepositoryProvider);
  }

  @Override
  public void injectMembers(LocationKeepAliveService instance) {
    // Each call asks the Provider again, so whether several services share one repository depends
    // only on how that Provider is scoped.
    injectLocalRepository(instance, localRepositoryProvider.get());
  }

  public static void injectLocalRepository(LocationKeepAliveService instance,
      LocalRepository localRepository) {
    instance.localRepository = localRepository;
  }
}
