/*
 * Exposes an AppDbHelper as the DbHelper interface through DbModule.provideDbHelper and rejects a
 * null result. The component caches the output, so one helper backs the LocalRepository.
 */
package com.quatezo.gshtlx.di;

import com.quatezo.gshtlx.data.local.database.AppDbHelper;
import com.quatezo.gshtlx.data.local.database.DbHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DbModule_ProvideDbHelperFactory implements Factory<DbHelper> {
  private final DbModule module;

  private final Provider<AppDbHelper> appDbHelperProvider;

  public DbModule_ProvideDbHelperFactory(DbModule module, Provider<AppDbHelper> appDbHelperProvider) {
    this.module = module;
    this.appDbHelperProvider = appDbHelperProvider;
  }

  @Override
  public DbHelper get() {
    // The AppDbHelper provider is unscoped and builds a new helper per call, so this get() yields
    // a new DbHelper each time unless a cache wraps it.
    return provideDbHelper(module, appDbHelperProvider.get());
  }

  public static DbModule_ProvideDbHelperFactory create(DbModule module,
      Provider<AppDbHelper> appDbHelperProvider) {
    return new DbModule_ProvideDbHelperFactory(module, appDbHelperProvider);
  }

  public static DbHelper provideDbHelper(DbModule instance, AppDbHelper appDbHelper) {
    // The static form lets a caller pass an existing helper directly. The same
    // NullPointerException applies if the module returns null.
    return Preconditions.checkNotNull(instance.provideDbHelper(appDbHelper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
