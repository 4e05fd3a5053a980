/*
 * A FrameLayout that reports its own show and hide changes to an optional listener. Every change
 * still goes to the parent class first, and the listener then gets true only when the new state is
 * VISIBLE.
 */
package com.github.mitefen.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.common.statistics.utils.action.Action1

class VisibilityContainer : FrameLayout{
    @JvmOverloads constructor(context: Context, attributes:AttributeSet? = null, styleAttr: Int = 0, styleRes: Int = 0): super(context,attributes,styleAttr,styleRes)

    var visibilityChangeListener: Action1<Boolean>? = null

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // This callback also fires when an ancestor changes visibility, so the check keeps the
        // listener to changes of this view itself.
        if(changedView == this){
            // Both INVISIBLE and GONE report false.
            visibilityChangeListener?.call(visibility == VISIBLE)
        }
    }
}
