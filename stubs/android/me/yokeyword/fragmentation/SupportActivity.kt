// Stand-in for Fragmentation's SupportActivity (me.yokeyword.fragmentation, not on Maven Central): back-stack helpers over the FragmentManager.
package me.yokeyword.fragmentation

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment

open class SupportActivity : AppCompatActivity() {

    /** Adds the root fragment as the first back-stack entry, tagged with its class name. */
    fun loadRootFragment(containerId: Int, toFragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(containerId, toFragment, toFragment.javaClass.name)
            .addToBackStack(toFragment.javaClass.name)
            .commit()
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Fragment> findFragment(fragmentClass: Class<T>): T? =
        supportFragmentManager.findFragmentByTag(fragmentClass.name) as T?

    fun pop() {
        supportFragmentManager.popBackStack()
    }

    /** Back goes to the top fragment first; the activity handles it only when that fragment does not. */
    override fun onBackPressed() {
        val top = supportFragmentManager.fragments.lastOrNull { it.isVisible } as? SupportFragment
        if (top?.onBackPressedSupport() != true) onBackPressedSupport()
    }

    open fun onBackPressedSupport() {
        if (supportFragmentManager.backStackEntryCount > 1) pop() else ActivityCompat.finishAfterTransition(this)
    }
}
