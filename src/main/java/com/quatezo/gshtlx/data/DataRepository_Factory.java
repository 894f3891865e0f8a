package com.quatezo.gshtlx.data;

import com.quatezo.gshtlx.data.local.LocalRepository;
import com.quatezo.gshtlx.data.remote.RemoteRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataRepository_Factory implements Factory<DataRepository> {
  private final Provider<RemoteRepository> remoteRepositoryProvider;

  private final Provider<LocalRepository> localRepositoryProvider;

  public DataRepository_Factory(Provider<RemoteRepository> remoteRepositoryProvider,
      Provider<LocalRepository> localRepositoryProvider) {
    this.remoteRepositoryProvider = remoteRepositoryProvider;
    this.localRepositoryProvider = localRepositoryProvider;
  }

  @Override
  public DataRepository get() {
    return newInstance(remoteRepositoryProvider.get(), localRepositoryProvider.get());
  }

  public static DataRepository_Factory create(Provider<RemoteRepository> remoteRepositoryProvider,
      Provider<LocalRepository> localRepositoryProvider) {
    return new DataRepository_Factory(remoteRepositoryProvider, localRepositoryProvider);
  }

  public static DataRepository newInstance(RemoteRepository remoteRepository,
      LocalRepository localRepository) {
    return new DataRepository(remoteRepository, localRepository);
  }
}
