// Stand-in for TSnackbar (com.androidadvance.topsnackbar, not on Maven Central): a message bar with one action, shown at the top of a content view.
package com.androidadvance.topsnackbar

import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

class TSnackbar private constructor(private val parent: ViewGroup, message: CharSequence, private val duration: Int) {

    private val handler = Handler(Looper.getMainLooper())
    private val textView = TextView(parent.context).apply {
        text = message
        setTextColor(Color.WHITE)
        layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
    }
    private val actionView = Button(parent.context).apply { visibility = View.GONE }
    val view: LinearLayout = LinearLayout(parent.context).apply {
        setBackgroundColor(Color.DKGRAY)
        gravity = Gravity.CENTER_VERTICAL
        val pad = (12 * resources.displayMetrics.density).toInt()
        setPadding(pad, pad, pad, pad)
        addView(textView)
        addView(actionView)
    }

    fun setAction(text: CharSequence, listener: View.OnClickListener?): TSnackbar {
        actionView.text = text
        actionView.visibility = View.VISIBLE
        actionView.setOnClickListener {
            listener?.onClick(it)
            dismiss()
        }
        return this
    }

    fun show() {
        val params = if (parent is FrameLayout) FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP)
        else ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        parent.addView(view, params)
        if (duration != LENGTH_INDEFINITE) handler.postDelayed({ dismiss() }, if (duration == LENGTH_SHORT) 1500L else 2750L)
    }

    fun dismiss() {
        handler.removeCallbacksAndMessages(null)
        parent.removeView(view)
    }

    fun isShown() = view.parent != null

    companion object {
        const val LENGTH_INDEFINITE = -2
        const val LENGTH_SHORT = -1
        const val LENGTH_LONG = 0

        /** view: the activity's content view (or any view inside it). */
        fun make(view: View, text: CharSequence, duration: Int): TSnackbar {
            var target: View = view
            while (target.id != android.R.id.content && target.parent is View) target = target.parent as View
            return TSnackbar((target as? ViewGroup) ?: view as ViewGroup, text, duration)
        }
    }
}
