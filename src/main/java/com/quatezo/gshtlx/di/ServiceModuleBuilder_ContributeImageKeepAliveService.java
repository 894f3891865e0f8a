/*
 * Declares a subcomponent that injects ImageKeepAliveService and binds its factory into the
 * class-keyed injector map. This lets the component's dispatchers resolve the service by its
 * class.
 */
package com.quatezo.gshtlx.di;

import com.quatezo.gshtlx.service.images.ImageKeepAliveService;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * <p>Declares:<br>
 *   {@link ImageKeepAliveServiceSubcomponent}
 * </p>
 */
@dagger.Module(
  subcomponents = ServiceModuleBuilder_ContributeImageKeepAliveService.ImageKeepAliveServiceSubcomponent.class
)
public abstract class ServiceModuleBuilder_ContributeImageKeepAliveService {
  private ServiceModuleBuilder_ContributeImageKeepAliveService() {}

  /**
   * Lookups by ImageKeepAliveService.class return the bound factory. The subcomponent it creates
   * currently sets nothing on the service.
   */
  @Binds
  @IntoMap
  @ClassKey(ImageKeepAliveService.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ImageKeepAliveServiceSubcomponent.Factory builder);

  @Subcomponent
  public interface ImageKeepAliveServiceSubcomponent extends AndroidInjector<ImageKeepAliveService> {
    /**
     * create takes the service instance and returns the subcomponent for that instance.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ImageKeepAliveService> {}
  }
}
