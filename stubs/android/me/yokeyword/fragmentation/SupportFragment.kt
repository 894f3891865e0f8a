// Stand-in for Fragmentation's SupportFragment (me.yokeyword.fragmentation, not on Maven Central): back-stack helpers over the FragmentManager.
package me.yokeyword.fragmentation

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

open class SupportFragment : Fragment() {

    protected lateinit var _mActivity: FragmentActivity

    override fun onAttach(context: Context) {
        super.onAttach(context)
        _mActivity = requireActivity()
    }

    fun pop() {
        requireFragmentManager().popBackStack()
    }

    fun popChild() {
        childFragmentManager.popBackStack()
    }

    /** True when this fragment handled Back itself. */
    open fun onBackPressedSupport(): Boolean = false
}
