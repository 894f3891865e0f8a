/*
 * View model built through Dagger constructor injection with an ImageUseCase. It declares no
 * members of its own.
 */
package com.quatezo.gshtlx.ui.component.home

import com.quatezo.gshtlx.ui.base.BaseViewModel
import com.quatezo.gshtlx.usecase.authen.ImageUseCase
import javax.inject.Inject

class HomeViewModel @Inject constructor(private val imageUseCase: ImageUseCase): BaseViewModel() {

}
