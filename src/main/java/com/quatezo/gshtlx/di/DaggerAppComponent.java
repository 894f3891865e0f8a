/*
 * Builds and holds the app-wide object graph. The constructor wires a chain of providers once,
 * starting from the context and database name and passing through the local and remote
 * repositories to the shared DataSource, the use cases and the view models. Providers wrapped in
 * DoubleCheck keep one instance for the component's life, while unwrapped ones create a fresh
 * object on every get(). The application is handed two dispatchers backed by a class-keyed map of
 * subcomponent factories. When an activity, fragment or service is injected, its factory creates a
 * subcomponent whose inject method fills that object's fields from the outer component's
 * providers.
 */
package com.quatezo.gshtlx.di;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.quatezo.gshtlx.App;
import com.quatezo.gshtlx.App_MembersInjector;
import com.quatezo.gshtlx.data.DataRepository;
import com.quatezo.gshtlx.data.DataRepository_Factory;
import com.quatezo.gshtlx.data.DataSource;
import com.quatezo.gshtlx.data.local.LocalRepository;
import com.quatezo.gshtlx.data.local.database.AppDB;
import com.quatezo.gshtlx.data.local.database.AppDbHelper;
import com.quatezo.gshtlx.data.local.database.AppDbHelper_Factory;
import com.quatezo.gshtlx.data.local.database.DbHelper;
import com.quatezo.gshtlx.data.remote.RemoteRepository;
import com.quatezo.gshtlx.data.remote.ServiceGenerator;
import com.quatezo.gshtlx.data.remote.ServiceGenerator_Factory;
import com.quatezo.gshtlx.service.images.ImageKeepAliveService;
import com.quatezo.gshtlx.ui.ViewModelFactory;
import com.quatezo.gshtlx.ui.ViewModelFactory_Factory;
import com.quatezo.gshtlx.ui.base.BaseActivity_MembersInjector;
import com.quatezo.gshtlx.ui.base.main.BaseMainActivity_MembersInjector;
import com.quatezo.gshtlx.ui.base.main.BaseSupportFragment_MembersInjector;
import com.quatezo.gshtlx.ui.component.home.HomeFragment;
import com.quatezo.gshtlx.ui.component.home.HomeViewModel;
import com.quatezo.gshtlx.ui.component.home.HomeViewModel_Factory;
import com.quatezo.gshtlx.ui.component.login.LoginActivity;
import com.quatezo.gshtlx.ui.component.login.LoginActivity_MembersInjector;
import com.quatezo.gshtlx.ui.component.login.LoginViewModel;
import com.quatezo.gshtlx.ui.component.login.LoginViewModel_Factory;
import com.quatezo.gshtlx.ui.component.main.MainActivity;
import com.quatezo.gshtlx.ui.component.main.MainActivity_MembersInjector;
import com.quatezo.gshtlx.ui.component.main.MainViewModel;
import com.quatezo.gshtlx.ui.component.main.MainViewModel_Factory;
import com.quatezo.gshtlx.ui.component.splash.SplashActivity;
import com.quatezo.gshtlx.ui.component.splash.SplashActivity_MembersInjector;
import com.quatezo.gshtlx.ui.component.splash.SplashViewModel;
import com.quatezo.gshtlx.ui.component.splash.SplashViewModel_Factory;
import com.quatezo.gshtlx.usecase.authen.AuthenUseCase;
import com.quatezo.gshtlx.usecase.authen.AuthenUseCase_Factory;
import com.quatezo.gshtlx.usecase.authen.AuthenUseCase_MembersInjector;
import com.quatezo.gshtlx.usecase.authen.ImageUseCase;
import com.quatezo.gshtlx.usecase.authen.ImageUseCase_Factory;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerAppComponent implements AppComponent {
  // Providers for the five subcomponent factories. Each get() returns a new stateless factory
  // object, and these fields are the values of the class-keyed map that the dispatchers search.
  private Provider<ServiceModuleBuilder_ContributeImageKeepAliveService.ImageKeepAliveServiceSubcomponent.Factory> imageKeepAliveServiceSubcomponentFactoryProvider;

  private Provider<ActivityModuleBuilder_ContributeSplashActivity.SplashActivitySubcomponent.Factory> splashActivitySubcomponentFactoryProvider;

  private Provider<ActivityModuleBuilder_ContributeLoginActivity.LoginActivitySubcomponent.Factory> loginActivitySubcomponentFactoryProvider;

  private Provider<ActivityModuleBuilder_ContributeMainActivity.MainActivitySubcomponent.Factory> mainActivitySubcomponentFactoryProvider;

  private Provider<FragmentModuleBuilder_ContributeHomeFragment.HomeFragmentSubcomponent.Factory> homeFragmentSubcomponentFactoryProvider;

  private Provider<Context> provideContextProvider;

  // Unscoped, so each get() builds a new AppDbHelper. Within this component it is read only by the
  // DbHelper provider, which caches its first result, so one helper is made in practice.
  private Provider<AppDbHelper> appDbHelperProvider;

  private Provider<String> provideDbNameProvider;

  private Provider<AppDB> provideAppDbProvider;

  private Provider<DbHelper> provideDbHelperProvider;

  private Provider<LocalRepository> provideLocalRepositoryProvider;

  private Provider<Gson> provideGsonProvider;

  private Provider<ServiceGenerator> serviceGeneratorProvider;

  private Provider<RemoteRepository> provideRemoteRepositoryProvider;

  // Unscoped DataRepository factory. Anything that should share the single repository reads
  // provideDataRepositoryProvider instead, which wraps this one in DoubleCheck.
  private Provider<DataRepository> dataRepositoryProvider;

  private Provider<DataSource> provideDataRepositoryProvider;

  // The use case and view model providers are unscoped, so every get() yields a new object. Only
  // the repository they receive is shared.
  private Provider<AuthenUseCase> authenUseCaseProvider;

  private Provider<ImageUseCase> imageUseCaseProvider;

  private Provider<SplashViewModel> splashViewModelProvider;

  private Provider<LoginViewModel> loginViewModelProvider;

  private Provider<HomeViewModel> homeViewModelProvider;

  // Maps each of the four view model classes to the provider that creates it. ViewModelFactory
  // receives this map, so a class missing here cannot be produced through that factory.
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

  private Provider<ViewModelFactory> viewModelFactoryProvider;

  // Private, so instances come only from Builder. initialize runs before the object is returned,
  // so every provider field is set before any inject call can read it.
  private DaggerAppComponent(AppModule appModuleParam, DbModule dbModuleParam) {

    initialize(appModuleParam, dbModuleParam);

  }

  // Returns a builder that takes no arguments; build() supplies default modules itself.
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  // Same as builder().build(). Each call makes an independent component with its own cached
  // singletons, so two calls do not share a database or repository.
  public static AppComponent create() {
    return new Builder().build();
  }

  @SuppressWarnings("unchecked")
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
      ) {
    // Builds a new five-entry map on every call. The raw casts widen each typed factory provider
    // to AndroidInjector.Factory so that activity, fragment and service factories fit one map. A
    // class without an entry here cannot be injected through the dispatchers.
    return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(5).put(SplashActivity.class, (Provider) splashActivitySubcomponentFactoryProvider).put(LoginActivity.class, (Provider) loginActivitySubcomponentFactoryProvider).put(MainActivity.class, (Provider) mainActivitySubcomponentFactoryProvider).put(HomeFragment.class, (Provider) homeFragmentSubcomponentFactoryProvider).put(ImageKeepAliveService.class, (Provider) imageKeepAliveServiceSubcomponentFactoryProvider).build();
  }

  @SuppressWarnings("unchecked")
  private DispatchingAndroidInjector<Activity> getDispatchingAndroidInjectorOfActivity(
      ) {
    // The activity dispatcher and the fragment dispatcher below get the same full map, including
    // keys for other kinds of objects. The second map is empty, so lookups succeed only through
    // the class keys.
    return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  @SuppressWarnings("unchecked")
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment(
      ) {
    return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  @SuppressWarnings("unchecked")
  private AuthenUseCase getAuthenUseCase() {
    // Builds a new AuthenUseCase around the shared DataSource and then sets its LocalRepository
    // field. Until injectAuthenUseCase returns, that field is still unset. Each call yields a
    // separate use case.
    return injectAuthenUseCase(AuthenUseCase_Factory.newInstance(provideDataRepositoryProvider.get()));
  }

  @SuppressWarnings("unchecked")
  private SplashViewModel getSplashViewModel() {
    // Built directly rather than through splashViewModelProvider. The view model set on
    // SplashActivity is therefore a different instance from any SplashViewModel that
    // ViewModelFactory makes from its map.
    return new SplashViewModel(getAuthenUseCase());
  }

  @SuppressWarnings("unchecked")
  private LoginViewModel getLoginViewModel() {
    // Same pattern as the splash view model: a fresh LoginViewModel with its own member-injected
    // AuthenUseCase on each call.
    return new LoginViewModel(getAuthenUseCase());
  }

  @SuppressWarnings("unchecked")
  private void initialize(final AppModule appModuleParam, final DbModule dbModuleParam) {
    // Each anonymous provider defers creating a subcomponent factory until a dispatcher looks up
    // that class. These five need no other fields, so their position at the top has no ordering
    // constraint.
    this.splashActivitySubcomponentFactoryProvider = new Provider<ActivityModuleBuilder_ContributeSplashActivity.SplashActivitySubcomponent.Factory>() {
      @Override
      public ActivityModuleBuilder_ContributeSplashActivity.SplashActivitySubcomponent.Factory get(
          ) {
        return new SplashActivitySubcomponentFactory();
      }
    };
    this.loginActivitySubcomponentFactoryProvider = new Provider<ActivityModuleBuilder_ContributeLoginActivity.LoginActivitySubcomponent.Factory>() {
      @Override
      public ActivityModuleBuilder_ContributeLoginActivity.LoginActivitySubcomponent.Factory get(
          ) {
        return new LoginActivitySubcomponentFactory();
      }
    };
    this.mainActivitySubcomponentFactoryProvider = new Provider<ActivityModuleBuilder_ContributeMainActivity.MainActivitySubcomponent.Factory>() {
      @Override
      public ActivityModuleBuilder_ContributeMainActivity.MainActivitySubcomponent.Factory get(
          ) {
        return new MainActivitySubcomponentFactory();
      }
    };
    this.homeFragmentSubcomponentFactoryProvider = new Provider<FragmentModuleBuilder_ContributeHomeFragment.HomeFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModuleBuilder_ContributeHomeFragment.HomeFragmentSubcomponent.Factory get(
          ) {
        return new HomeFragmentSubcomponentFactory();
      }
    };
    this.imageKeepAliveServiceSubcomponentFactoryProvider = new Provider<ServiceModuleBuilder_ContributeImageKeepAliveService.ImageKeepAliveServiceSubcomponent.Factory>() {
      @Override
      public ServiceModuleBuilder_ContributeImageKeepAliveService.ImageKeepAliveServiceSubcomponent.Factory get(
          ) {
        return new ImageKeepAliveServiceSubcomponentFactory();
      }
    };
    // Order matters from here on. Each create() call captures the current value of the provider
    // fields it is given, so a provider must be assigned before any line that passes it; moving
    // the AppDB provider above the context provider would hand it null. The chain runs from
    // context and name to AppDB, then AppDbHelper, then DbHelper, and finally LocalRepository.
    this.provideContextProvider = DoubleCheck.provider(AppModule_ProvideContextFactory.create(appModuleParam));
    this.provideDbNameProvider = DoubleCheck.provider(DbModule_ProvideDbNameFactory.create(dbModuleParam));
    this.provideAppDbProvider = DoubleCheck.provider(DbModule_ProvideAppDbFactory.create(dbModuleParam, provideContextProvider, provideDbNameProvider));
    this.appDbHelperProvider = AppDbHelper_Factory.create(provideAppDbProvider);
    this.provideDbHelperProvider = DoubleCheck.provider(DbModule_ProvideDbHelperFactory.create(dbModuleParam, appDbHelperProvider));
    this.provideLocalRepositoryProvider = DoubleCheck.provider(AppModule_ProvideLocalRepositoryFactory.create(appModuleParam, provideContextProvider, provideDbHelperProvider));
    // The second branch runs Gson into ServiceGenerator and then RemoteRepository. Both it and the
    // local branch must exist before DataRepository is wired below.
    this.provideGsonProvider = DoubleCheck.provider(AppModule_ProvideGsonFactory.create(appModuleParam));
    this.serviceGeneratorProvider = DoubleCheck.provider(ServiceGenerator_Factory.create(provideGsonProvider));
    this.provideRemoteRepositoryProvider = DoubleCheck.provider(AppModule_ProvideRemoteRepositoryFactory.create(appModuleParam, serviceGeneratorProvider));
    this.dataRepositoryProvider = DataRepository_Factory.create(provideRemoteRepositoryProvider, provideLocalRepositoryProvider);
    // Caching here makes the DataSource one DataRepository shared by App, every AuthenUseCase and
    // every ImageUseCase, even though the provider it wraps is unscoped.
    this.provideDataRepositoryProvider = DoubleCheck.provider((Provider) dataRepositoryProvider);
    this.authenUseCaseProvider = AuthenUseCase_Factory.create(provideDataRepositoryProvider, provideLocalRepositoryProvider);
    this.imageUseCaseProvider = ImageUseCase_Factory.create(provideDataRepositoryProvider);
    this.splashViewModelProvider = SplashViewModel_Factory.create(authenUseCaseProvider);
    this.loginViewModelProvider = LoginViewModel_Factory.create(authenUseCaseProvider);
    this.homeViewModelProvider = HomeViewModel_Factory.create(imageUseCaseProvider);
    // The map is sized for four entries. MainViewModel's entry takes no dependencies, and the
    // other three create a new view model, with a new use case, on each get().
    this.mapOfClassOfAndProviderOfViewModelProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(4).put(SplashViewModel.class, (Provider) splashViewModelProvider).put(LoginViewModel.class, (Provider) loginViewModelProvider).put(MainViewModel.class, (Provider) MainViewModel_Factory.create()).put(HomeViewModel.class, (Provider) homeViewModelProvider).build();
    // Cached, so every activity and fragment receives the same ViewModelFactory instance.
    this.viewModelFactoryProvider = DoubleCheck.provider(ViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
  }

  @Override
  public void inject(App app) {
    injectApp(app);
  }

  private App injectApp(App instance) {
    // Each getter builds its own map and dispatcher, so the application holds two distinct
    // dispatchers with equal contents.
    App_MembersInjector.injectDispatchingAndroidInjector(instance, getDispatchingAndroidInjectorOfActivity());
    App_MembersInjector.injectDispatchingAndroidFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
    // This is the same cached LocalRepository that injectAuthenUseCase sets on each use case, and
    // the DataSource below is the same shared repository the use cases receive.
    App_MembersInjector.injectLocalRepository(instance, provideLocalRepositoryProvider.get());
    App_MembersInjector.injectDataSource(instance, provideDataRepositoryProvider.get());
    return instance;
  }

  private AuthenUseCase injectAuthenUseCase(AuthenUseCase instance) {
    // Sets the field after construction, which is why getAuthenUseCase must pass every new use
    // case through here before handing it out.
    AuthenUseCase_MembersInjector.injectLocalRepository(instance, provideLocalRepositoryProvider.get());
    return instance;
  }

  private static final class Builder implements AppComponent.Builder {
    @Override
    public AppComponent build() {
      // Always uses new default modules. Calling build() twice yields two unrelated graphs.
      return new DaggerAppComponent(new AppModule(), new DbModule());
    }
  }

  // Rejects a null activity with NullPointerException before a subcomponent exists. Otherwise it
  // returns a new subcomponent on each call.
  private final class SplashActivitySubcomponentFactory implements ActivityModuleBuilder_ContributeSplashActivity.SplashActivitySubcomponent.Factory {
    @Override
    public ActivityModuleBuilder_ContributeSplashActivity.SplashActivitySubcomponent create(
        SplashActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new SplashActivitySubcomponentImpl(arg0);
    }
  }

  private final class SplashActivitySubcomponentImpl implements ActivityModuleBuilder_ContributeSplashActivity.SplashActivitySubcomponent {
    /**
     * The activity passed in is not kept; inject receives the instance again and does all the
     * work.
     */
    private SplashActivitySubcomponentImpl(SplashActivity splashActivity) {

    }

    @Override
    public void inject(SplashActivity splashActivity) {
      injectSplashActivity(splashActivity);
    }

    private SplashActivity injectSplashActivity(SplashActivity instance) {
      // The factory is the shared cached one. The view model is built fresh for every injection,
      // so recreating the activity gives it a new SplashViewModel and a new use case.
      BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      SplashActivity_MembersInjector.injectSplashViewModel(instance, getSplashViewModel());
      return instance;
    }
  }

  private final class LoginActivitySubcomponentFactory implements ActivityModuleBuilder_ContributeLoginActivity.LoginActivitySubcomponent.Factory {
    @Override
    public ActivityModuleBuilder_ContributeLoginActivity.LoginActivitySubcomponent create(
        LoginActivity arg0) {
      // Same null check as the splash factory, applied to LoginActivity.
      Preconditions.checkNotNull(arg0);
      return new LoginActivitySubcomponentImpl(arg0);
    }
  }

  private final class LoginActivitySubcomponentImpl implements ActivityModuleBuilder_ContributeLoginActivity.LoginActivitySubcomponent {
    private LoginActivitySubcomponentImpl(LoginActivity loginActivity) {

    }

    @Override
    public void inject(LoginActivity loginActivity) {
      injectLoginActivity(loginActivity);
    }

    private LoginActivity injectLoginActivity(LoginActivity instance) {
      // Same shape as splash: shared factory plus a new LoginViewModel from getLoginViewModel.
      BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      LoginActivity_MembersInjector.injectViewModel(instance, getLoginViewModel());
      return instance;
    }
  }

  private final class MainActivitySubcomponentFactory implements ActivityModuleBuilder_ContributeMainActivity.MainActivitySubcomponent.Factory {
    @Override
    public ActivityModuleBuilder_ContributeMainActivity.MainActivitySubcomponent create(
        MainActivity arg0) {
      // Same null check, applied to MainActivity.
      Preconditions.checkNotNull(arg0);
      return new MainActivitySubcomponentImpl(arg0);
    }
  }

  private final class MainActivitySubcomponentImpl implements ActivityModuleBuilder_ContributeMainActivity.MainActivitySubcomponent {
    private MainActivitySubcomponentImpl(MainActivity mainActivity) {

    }

    @Override
    public void inject(MainActivity mainActivity) {
      injectMainActivity(mainActivity);
    }

    private MainActivity injectMainActivity(MainActivity instance) {
      // Uses the BaseMainActivity injector for the factory field. The view model is constructed
      // inline with no dependencies, separate from the map's MainViewModel entry.
      BaseMainActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      MainActivity_MembersInjector.injectViewModel(instance, new MainViewModel());
      return instance;
    }
  }

  private final class HomeFragmentSubcomponentFactory implements FragmentModuleBuilder_ContributeHomeFragment.HomeFragmentSubcomponent.Factory {
    @Override
    public FragmentModuleBuilder_ContributeHomeFragment.HomeFragmentSubcomponent create(
        HomeFragment arg0) {
      // Same null check, applied to HomeFragment.
      Preconditions.checkNotNull(arg0);
      return new HomeFragmentSubcomponentImpl(arg0);
    }
  }

  private final class HomeFragmentSubcomponentImpl implements FragmentModuleBuilder_ContributeHomeFragment.HomeFragmentSubcomponent {
    private HomeFragmentSubcomponentImpl(HomeFragment homeFragment) {

    }

    @Override
    public void inject(HomeFragment homeFragment) {
      injectHomeFragment(homeFragment);
    }

    private HomeFragment injectHomeFragment(HomeFragment instance) {
      // Only the shared factory is set. HomeFragment gets no view model field here; HomeViewModel
      // is available only through the factory's map.
      BaseSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  private final class ImageKeepAliveServiceSubcomponentFactory implements ServiceModuleBuilder_ContributeImageKeepAliveService.ImageKeepAliveServiceSubcomponent.Factory {
    @Override
    public ServiceModuleBuilder_ContributeImageKeepAliveService.ImageKeepAliveServiceSubcomponent create(
        ImageKeepAliveService arg0) {
      // Same null check, applied to ImageKeepAliveService.
      Preconditions.checkNotNull(arg0);
      return new ImageKeepAliveServiceSubcomponentImpl(arg0);
    }
  }

  private final class ImageKeepAliveServiceSubcomponentImpl implements ServiceModuleBuilder_ContributeImageKeepAliveService.ImageKeepAliveServiceSubcomponent {
    private ImageKeepAliveServiceSubcomponentImpl(ImageKeepAliveService imageKeepAliveService) {

    }

    /**
     * Sets no fields on the service. The map entry still lets a dispatcher lookup for
     * ImageKeepAliveService resolve to this subcomponent.
     */
    @Override
    public void inject(ImageKeepAliveService imageKeepAliveService) {

    }
  }
}
