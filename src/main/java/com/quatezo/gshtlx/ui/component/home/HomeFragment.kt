/*
 * Home screen fragment that inflates home_fragment and gets its HomeViewModel straight from the
 * injected factory when it is created. It also implements the car motion listener, but it sets up
 * no views, observes nothing and ignores every violent-event callback.
 */
package com.quatezo.gshtlx.ui.component.home

import com.quatezo.gshtlx.R
import com.quatezo.gshtlx.ui.base.main.BaseSupportFragment
import com.quatezo.gshtlx.utils.camera.API

class HomeFragment : BaseSupportFragment(), API.CarMotionListener {

    override val layoutId: Int = R.layout.home_fragment

    lateinit var  homeViewModel: HomeViewModel


    override fun initView() {
    }

    override fun initializeViewModel() {
        homeViewModel = viewModelFactory.create(HomeViewModel::class.java)
    }

    override fun observeViewModel() {

    }

    /**
     * The return type is narrowed to HomeViewModel. Because the property is lateinit, calling this
     * before initializeViewModel throws.
     */
    override fun baseViewModel(): HomeViewModel = homeViewModel
    companion object {
        fun newInstance() = HomeFragment().apply {

        }
    }

    override fun onViolentEvent(value: Int) {
    }

}
