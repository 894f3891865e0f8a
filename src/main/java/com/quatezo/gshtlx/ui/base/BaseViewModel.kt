package com.quatezo.gshtlx.ui.base

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

abstract class BaseViewModel : ViewModel() {

    val loadingLive: PublishSubject<Boolean> = PublishSubject.create()
    val errorLive: PublishSubject<Throwable> = PublishSubject.create()

    protected val compositeDisposable = CompositeDisposable()

    public override fun onCleared() {
        compositeDisposable.clear()
        super.onCleared()
    }
}
