/*
 * Lets Dagger build RemoteRepository objects: the stored ServiceGenerator provider is asked for a
 * value on every get call, and newInstance passes that value straight to the RemoteRepository
 * constructor.
 */
package com.quatezo.gshtlx.data.remote;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoteRepository_Factory implements Factory<RemoteRepository> {
  private final Provider<ServiceGenerator> serviceGeneratorProvider;

  public RemoteRepository_Factory(Provider<ServiceGenerator> serviceGeneratorProvider) {
    this.serviceGeneratorProvider = serviceGeneratorProvider;
  }

  @Override
  public RemoteRepository get() {
    // Nothing is cached here, so each call yields a new RemoteRepository; whether they share one
    // ServiceGenerator depends only on the provider.
    return newInstance(serviceGeneratorProvider.get());
  }

  public static RemoteRepository_Factory create(
      Provider<ServiceGenerator> serviceGeneratorProvider) {
    return new RemoteRepository_Factory(serviceGeneratorProvider);
  }

  public static RemoteRepository newInstance(ServiceGenerator serviceGenerator) {
    return new RemoteRepository(serviceGenerator);
  }
}
