package com.quatezo.gshtlx;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.quatezo.gshtlx.data.DataSource;
import com.quatezo.gshtlx.data.local.LocalRepository;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class App_MembersInjector implements MembersInjector<App> {
  private final Provider<DispatchingAndroidInjector<Activity>> dispatchingAndroidInjectorProvider;

  private final Provider<DataSource> dataSourceProvider;

  private final Provider<LocalRepository> localRepositoryProvider;

  private final Provider<DispatchingAndroidInjector<Fragment>> dispatchingAndroidFragmentInjectorProvider;

  public App_MembersInjector(
      Provider<DispatchingAndroidInjector<Activity>> dispatchingAndroidInjectorProvider,
      Provider<DataSource> dataSourceProvider, Provider<LocalRepository> localRepositoryProvider,
      Provider<DispatchingAndroidInjector<Fragment>> dispatchingAndroidFragmentInjectorProvider) {
    this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
    this.dataSourceProvider = dataSourceProvider;
    this.localRepositoryProvider = localRepositoryProvider;
    this.dispatchingAndroidFragmentInjectorProvider = dispatchingAndroidFragmentInjectorProvider;
  }

  public static MembersInjector<App> create(
      Provider<DispatchingAndroidInjector<Activity>> dispatchingAndroidInjectorProvider,
      Provider<DataSource> dataSourceProvider, Provider<LocalRepository> localRepositoryProvider,
      Provider<DispatchingAndroidInjector<Fragment>> dispatchingAndroidFragmentInjectorProvider) {
    return new App_MembersInjector(dispatchingAndroidInjectorProvider, dataSourceProvider, localRepositoryProvider, dispatchingAndroidFragmentInjectorProvider);
  }

  @Override
  public void injectMembers(App instance) {
    injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorProvider.get());
    injectDataSource(instance, dataSourceProvider.get());
    injectLocalRepository(instance, localRepositoryProvider.get());
    injectDispatchingAndroidFragmentInjector(instance, dispatchingAndroidFragmentInjectorProvider.get());
  }

  public static void injectDispatchingAndroidInjector(App instance,
      DispatchingAndroidInjector<Activity> dispatchingAndroidInjector) {
    instance.dispatchingAndroidInjector = dispatchingAndroidInjector;
  }

  public static void injectDataSource(App instance, DataSource dataSource) {
    instance.dataSource = dataSource;
  }

  public static void injectLocalRepository(App instance, LocalRepository localRepository) {
    instance.localRepository = localRepository;
  }

  public static void injectDispatchingAndroidFragmentInjector(App instance,
      DispatchingAndroidInjector<Fragment> dispatchingAndroidFragmentInjector) {
    instance.dispatchingAndroidFragmentInjector = dispatchingAndroidFragmentInjector;
  }
}
