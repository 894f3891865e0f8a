/*
 * Rx helpers: collect a subscription into a CompositeDisposable and pick the schedulers the app
 * uses (network work on io, results on the main thread; background work stays on io).
 */
package com.quatezo.gshtlx.utils.extension

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

fun Disposable.track(compositeDisposable: CompositeDisposable) {
  compositeDisposable.add(this)
}

fun <T> Observable<T>.uiNetworkScheduler(): Observable<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun <T> Observable<T>.backGroundScheduler(): Observable<T> =
    subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
