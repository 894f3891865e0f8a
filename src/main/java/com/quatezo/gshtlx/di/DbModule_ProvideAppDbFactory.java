/*
 * Supplies the AppDB by passing the current context and database name to DbModule.provideAppDb and
 * rejecting a null result. The component wraps this factory in DoubleCheck, so get() runs once and
 * one database is shared.
 */
package com.quatezo.gshtlx.di;

import android.content.Context;

import com.quatezo.gshtlx.data.local.database.AppDB;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DbModule_ProvideAppDbFactory implements Factory<AppDB> {
  private final DbModule module;

  private final Provider<Context> contextProvider;

  private final Provider<String> dbNameProvider;

  public DbModule_ProvideAppDbFactory(DbModule module, Provider<Context> contextProvider,
      Provider<String> dbNameProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.dbNameProvider = dbNameProvider;
  }

  @Override
  public AppDB get() {
    // Every call pulls the context and name afresh and asks the module again. Only the caching
    // wrapper in the component limits this to one database.
    return provideAppDb(module, contextProvider.get(), dbNameProvider.get());
  }

  public static DbModule_ProvideAppDbFactory create(DbModule module,
      Provider<Context> contextProvider, Provider<String> dbNameProvider) {
    return new DbModule_ProvideAppDbFactory(module, contextProvider, dbNameProvider);
  }

  public static AppDB provideAppDb(DbModule instance, Context context, String dbName) {
    // A null from the module throws NullPointerException with this message instead of reaching
    // consumers.
    return Preconditions.checkNotNull(instance.provideAppDb(context, dbName), "Cannot return null from a non-@Nullable @Provides method");
  }
}
