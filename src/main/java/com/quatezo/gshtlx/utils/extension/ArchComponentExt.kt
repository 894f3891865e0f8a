/*
 * Lifecycle helpers that attach LiveData observers tied to the owner's lifecycle and fetch
 * fragment-scoped ViewModels through a given factory.
 */
package com.quatezo.gshtlx.utils.extension

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

/**
 * Null emissions are dropped by the safe call, so action only ever sees non-null values.
 */
inline fun <T> LifecycleOwner.observe(liveData: LiveData<T>, crossinline action: (it: T) -> Unit) {
  liveData.observe(this, Observer { it?.run(action) })
}

inline fun <T> LifecycleOwner.observeEvent(
    liveData: LiveData<Event<T>>,
    crossinline action: (it: Event<T>) -> Unit
) {
  // Passes the Event wrapper itself rather than its content; null emissions are skipped the same
  // way.
  liveData.observe(this, Observer { it?.run(action) })
}

/**
 * Scoped to this fragment, so repeated calls within the same fragment return the same instance
 * while it lives.
 */
inline fun <reified T : ViewModel> Fragment.getViewModel(viewModelFactory: ViewModelProvider.Factory): T {
  val provider = ViewModelProviders.of(this, viewModelFactory)
  return provider.get(T::class.java)
}
