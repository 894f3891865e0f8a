/*
 * Contract for a view that sets the action bar title and toggles its refresh, settings and up
 * icons.
 */
package com.quatezo.gshtlx.ui.base.listeners

interface ActionBarView {
    fun setTitle(titleKey: String)
    fun setRefreshVisibility(visibility: Boolean)
    fun setSettingsIconVisibility(visibility: Boolean)
    fun setUpIconVisibility(visible: Boolean)
}
