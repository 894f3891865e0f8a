/*
 * Supplies the database name from DbModule.provideDbName and throws NullPointerException if the
 * module returns null. The component caches the name, so the module is asked once.
 */
package com.quatezo.gshtlx.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DbModule_ProvideDbNameFactory implements Factory<String> {
  private final DbModule module;

  public DbModule_ProvideDbNameFactory(DbModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideDbName(module);
  }

  public static DbModule_ProvideDbNameFactory create(DbModule module) {
    return new DbModule_ProvideDbNameFactory(module);
  }

  public static String provideDbName(DbModule instance) {
    // The static entry applies the same null check to callers that bypass get().
    return Preconditions.checkNotNull(instance.provideDbName(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
