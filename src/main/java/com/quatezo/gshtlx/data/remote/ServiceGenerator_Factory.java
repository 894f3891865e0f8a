/*
 * Lets Dagger build ServiceGenerator objects from a Gson provider: get fetches a Gson value at
 * call time and hands it to the constructor through newInstance.
 */
package com.quatezo.gshtlx.data.remote;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServiceGenerator_Factory implements Factory<ServiceGenerator> {
  private final Provider<Gson> gsonProvider;

  public ServiceGenerator_Factory(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ServiceGenerator get() {
    return newInstance(gsonProvider.get());
  }

  public static ServiceGenerator_Factory create(Provider<Gson> gsonProvider) {
    return new ServiceGenerator_Factory(gsonProvider);
  }

  /**
   * Static entry point that needs no factory instance and takes the Gson value directly.
   */
  public static ServiceGenerator newInstance(Gson gson) {
    return new ServiceGenerator(gson);
  }
}
