// Stand-in for the ExpandableLayout library's ExpandableRelativeLayout, which is not served here:
// expand shows the panel and collapse hides it, without the animation.
package com.github.aakira.expandablelayout

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

class ExpandableRelativeLayout(context: Context, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {
    fun expand() {
        visibility = VISIBLE
    }

    fun collapse() {
        visibility = GONE
    }
}
