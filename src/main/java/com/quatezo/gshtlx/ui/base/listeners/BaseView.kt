/*
 * Marker interface with no members, used only as a type tag.
 */
package com.quatezo.gshtlx.ui.base.listeners

interface BaseView
