/*
 * Lets Dagger obtain a RemoteRepository through AppModule's provideRemoteRepository method rather
 * than the constructor: get resolves a ServiceGenerator from its provider and passes it, together
 * with the module, to a static helper that calls the module method.
 */
package com.quatezo.gshtlx.di;

import com.quatezo.gshtlx.data.remote.RemoteRepository;
import com.quatezo.gshtlx.data.remote.ServiceGenerator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideRemoteRepositoryFactory implements Factory<RemoteRepository> {
  private final AppModule module;

  private final Provider<ServiceGenerator> serviceGeneratorProvider;

  public AppModule_ProvideRemoteRepositoryFactory(AppModule module,
      Provider<ServiceGenerator> serviceGeneratorProvider) {
    this.module = module;
    this.serviceGeneratorProvider = serviceGeneratorProvider;
  }

  @Override
  public RemoteRepository get() {
    // The ServiceGenerator is resolved on each call before the module method runs.
    return provideRemoteRepository(module, serviceGeneratorProvider.get());
  }

  public static AppModule_ProvideRemoteRepositoryFactory create(AppModule module,
      Provider<ServiceGenerator> serviceGeneratorProvider) {
    return new AppModule_ProvideRemoteRepositoryFactory(module, serviceGeneratorProvider);
  }

  public static RemoteRepository provideRemoteRepository(AppModule instance,
      ServiceGenerator serviceGenerator) {
    // A null returned by the module method fails at once with this message rather than reaching
    // the injection site.
    return Preconditions.checkNotNull(instance.provideRemoteRepository(serviceGenerator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
