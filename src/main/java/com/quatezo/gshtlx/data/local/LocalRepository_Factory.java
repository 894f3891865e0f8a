/*
 * Builds LocalRepository objects for Dagger: each get() asks both stored providers for a value and
 * passes them to the constructor, so this class caches no instance itself.
 */
package com.quatezo.gshtlx.data.local;

import android.content.Context;

import com.quatezo.gshtlx.data.local.database.DbHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocalRepository_Factory implements Factory<LocalRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<DbHelper> dbHelperProvider;

  public LocalRepository_Factory(Provider<Context> contextProvider,
      Provider<DbHelper> dbHelperProvider) {
    this.contextProvider = contextProvider;
    this.dbHelperProvider = dbHelperProvider;
  }

  @Override
  public LocalRepository get() {
    // The context provider is called before the DbHelper provider, since Java evaluates arguments
    // left to right.
    return newInstance(contextProvider.get(), dbHelperProvider.get());
  }

  public static LocalRepository_Factory create(Provider<Context> contextProvider,
      Provider<DbHelper> dbHelperProvider) {
    return new LocalRepository_Factory(contextProvider, dbHelperProvider);
  }

  /**
   * Lets callers that already hold both values skip the providers.
   */
  public static LocalRepository newInstance(Context context, DbHelper dbHelper) {
    return new LocalRepository(context, dbHelper);
  }
}
