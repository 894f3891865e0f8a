/*
 * Base fragment whose back handling pops nested child fragments before closing the host activity.
 */
package com.quatezo.gshtlx.ui.base.main

import android.content.Context
import me.yokeyword.fragmentation.SupportFragment

abstract class BaseMainFragment : SupportFragment() {

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onBackPressedSupport(): Boolean {
        // With two child entries, one is popped. With one or none, the activity finishes. Both
        // paths return true, so the press is always consumed here.
        return if (childFragmentManager.backStackEntryCount > 1) {
            popChild()
            true
        } else {
            _mActivity.finish()
            true
        }
    }
}
