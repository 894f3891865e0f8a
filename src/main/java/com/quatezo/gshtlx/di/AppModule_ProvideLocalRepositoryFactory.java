/*
 * Lets Dagger obtain a LocalRepository through AppModule's provideLocalRepository method: get
 * first resolves a Context and a DbHelper from their providers, then the static helper calls the
 * module method with them and rejects a null result.
 */
package com.quatezo.gshtlx.di;

import android.content.Context;

import com.quatezo.gshtlx.data.local.LocalRepository;
import com.quatezo.gshtlx.data.local.database.DbHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideLocalRepositoryFactory implements Factory<LocalRepository> {
  /**
   * Module instance whose provides method does the real construction, while this factory only
   * gathers the arguments.
   */
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<DbHelper> dbHelperProvider;

  public AppModule_ProvideLocalRepositoryFactory(AppModule module,
      Provider<Context> contextProvider, Provider<DbHelper> dbHelperProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.dbHelperProvider = dbHelperProvider;
  }

  @Override
  public LocalRepository get() {
    // Both providers are asked on every call, in this order, before the module method runs.
    return provideLocalRepository(module, contextProvider.get(), dbHelperProvider.get());
  }

  public static AppModule_ProvideLocalRepositoryFactory create(AppModule module,
      Provider<Context> contextProvider, Provider<DbHelper> dbHelperProvider) {
    return new AppModule_ProvideLocalRepositoryFactory(module, contextProvider, dbHelperProvider);
  }

  public static LocalRepository provideLocalRepository(AppModule instance, Context context,
      DbHelper dbHelper) {
    // A null from the module method throws here with this message instead of being injected.
    return Preconditions.checkNotNull(instance.provideLocalRepository(context, dbHelper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
