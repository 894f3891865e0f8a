/*
 * Base fragment that fixes the lifecycle order for screen fragments. In onCreate, Dagger injects
 * the fields first, and then the view model is created and observed. This happens before any view
 * exists, so observeViewModel must not touch views. The layout is inflated from layoutId, and
 * initView runs once the view hierarchy is created. On destroy, the subclass's view model is
 * cleared and the Rx subscriptions are cleared with it. The progress dialog, empty view and error
 * view are created lazily on first use.
 */
package com.quatezo.gshtlx.ui.base.main

import android.app.ProgressDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.quatezo.gshtlx.R
import com.quatezo.gshtlx.ui.ViewModelFactory
import com.quatezo.gshtlx.ui.base.BaseViewModel
import com.quatezo.gshtlx.utils.widget.ErrorEmptyView
import dagger.android.support.AndroidSupportInjection
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import me.yokeyword.fragmentation.SupportFragment

abstract class BaseSupportFragment : SupportFragment() {

    abstract val layoutId: Int

    abstract fun initView()
    abstract fun initializeViewModel()
    abstract fun observeViewModel()
    abstract fun baseViewModel(): BaseViewModel?


    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    protected val progressBar by lazy {
        // context!! throws if this is first read while the fragment is detached, so the first
        // access must happen while it is attached.
        ProgressDialog(context!!).apply {
            setMessage(getString(R.string.PleaseWait))
        }
    }

    protected val compositeDisposable: CompositeDisposable by lazy {
        CompositeDisposable()
    }

    protected val emptyView by lazy {
        ErrorEmptyView(context)
    }

    protected val errorView by lazy {
        ErrorEmptyView(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
        initializeViewModel()
        observeViewModel()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(layoutId, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * sets back icon to pop back the current fragment to previous one
     * @param backView Back icon or actionbar
     */
    protected fun configureBackToPrevious(backView: View) {
        backView.setOnClickListener { pop() }
    }

    override fun onDestroy() {
        // baseViewModel() must be usable here, after onCreate has run. A null result skips the
        // clearing, and the disposables are still cleared after super.onDestroy.
        baseViewModel()?.onCleared()
        super.onDestroy()
        compositeDisposable.clear()
    }


}
