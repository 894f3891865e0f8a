// Stand-in for dagger.android.support.AndroidSupportInjection for androidx Fragments (the served dagger-android-support targets android.support.v4).
package dagger.android.support

import androidx.fragment.app.Fragment

object AndroidSupportInjection {
    /** Injects with the nearest parent fragment, activity or application that has a fragment injector. */
    @JvmStatic
    fun inject(fragment: Fragment) {
        var parent = fragment.parentFragment
        while (parent != null && parent !is HasSupportFragmentInjector) parent = parent.parentFragment
        val owner = parent as? HasSupportFragmentInjector
            ?: fragment.activity as? HasSupportFragmentInjector
            ?: fragment.activity?.application as? HasSupportFragmentInjector
            ?: throw IllegalArgumentException("No injector was found for ${fragment.javaClass.canonicalName}")
        owner.supportFragmentInjector().inject(fragment)
    }
}
