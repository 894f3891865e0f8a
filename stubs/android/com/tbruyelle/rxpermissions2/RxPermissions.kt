// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2, not on Maven Central): the code only constructs it for an activity.
package com.tbruyelle.rxpermissions2

import androidx.fragment.app.FragmentActivity

class RxPermissions(val activity: FragmentActivity)
