/*
 * Base activity that fixes the setup order for its subclasses. Dagger fills its injected fields
 * first. Then the layout from layoutId is set, and the view model, views and observers are set up
 * in that order. Subscriptions added to compositeDisposable are cleared when the activity is
 * destroyed.
 */
package com.quatezo.gshtlx.ui.base.main

import android.content.Context
import android.os.Bundle
import com.quatezo.gshtlx.ui.ViewModelFactory
import dagger.android.AndroidInjection
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import me.yokeyword.fragmentation.SupportActivity

abstract class BaseMainActivity : SupportActivity() {

    abstract val layoutId: Int
    abstract fun initView()
    abstract fun observeViewModel()
    protected abstract fun initializeViewModel()

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    protected val compositeDisposable: CompositeDisposable by lazy {
        CompositeDisposable()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so that viewModelFactory is already set when
        // fragments are restored inside super.onCreate.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(layoutId)
        initializeViewModel()
        initView()
        observeViewModel()
    }

    /**
     * Wrapping the base context lets ViewPump intercept view inflation for every view this
     * activity inflates.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.clear()
    }


}
