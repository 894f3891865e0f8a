package com.quatezo.gshtlx.ui.base

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.androidadvance.topsnackbar.TSnackbar
import com.quatezo.gshtlx.ui.ViewModelFactory
import dagger.android.AndroidInjection
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

abstract class BaseActivity : AppCompatActivity() {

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
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(layoutId)
        initializeViewModel()
        initView()
        observeViewModel()
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.clear()
    }
}

/**
 * Shows message at the top of the screen; the action closes it. isIndefinite keeps it until closed.
 */
fun Activity.showErrorMessage(message: String, action: String, isIndefinite: Boolean): TSnackbar =
    TSnackbar.make(findViewById(android.R.id.content), message,
        if (isIndefinite) TSnackbar.LENGTH_INDEFINITE else TSnackbar.LENGTH_LONG).apply {
        setAction(action, null)
        show()
    }
