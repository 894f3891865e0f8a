// Stand-in for dagger.android.support.HasSupportFragmentInjector for androidx Fragments (the served dagger-android-support targets android.support.v4).
package dagger.android.support

import androidx.fragment.app.Fragment
import dagger.android.AndroidInjector

interface HasSupportFragmentInjector {
    fun supportFragmentInjector(): AndroidInjector<Fragment>
}
