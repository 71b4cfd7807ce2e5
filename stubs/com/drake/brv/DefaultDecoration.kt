// Stand-in for BRV (com.drake.brv, not served): the divider between items (lists) or around them (grids).
package com.drake.brv

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.annotaion.DividerOrientation
import kotlin.math.roundToInt

/**
 * Only width, colour, orientation and includeVisible are kept; BRV's margins, drawables and
 * separate start and end visibility settings are missing.
 */
class DefaultDecoration(private val context: Context) : RecyclerView.ItemDecoration() {

    var orientation = DividerOrientation.HORIZONTAL

    /** Whether the outer edges (before the first and after the last item; the grid's border) get a divider too. */
    var includeVisible = false

    private var size = 1
    private var paint: Paint? = null

    fun setDivider(width: Int = 1, dp: Boolean = false) {
        size = if (dp) (width * context.resources.displayMetrics.density).roundToInt() else width
    }

    fun setColor(@ColorInt color: Int) {
        paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val last = position == state.itemCount - 1
        val edge = if (includeVisible) size else 0
        when (orientation) {
            DividerOrientation.HORIZONTAL ->
                outRect.set(0, if (position == 0) edge else 0, 0, if (last) edge else size)
            DividerOrientation.VERTICAL ->
                outRect.set(if (position == 0) edge else 0, 0, if (last) edge else size, 0)
            DividerOrientation.GRID -> {
                val span = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
                val column = position % span
                if (includeVisible) {
                    outRect.set(size - column * size / span, if (position < span) size else 0, (column + 1) * size / span, size)
                } else {
                    outRect.set(column * size / span, if (position >= span) size else 0, size - (column + 1) * size / span, 0)
                }
            }
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val paint = paint ?: return
        val bounds = Rect()
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            parent.getDecoratedBoundsWithMargins(child, bounds)
            val left = child.left + child.translationX
            val top = child.top + child.translationY
            val right = child.right + child.translationX
            val bottom = child.bottom + child.translationY
            canvas.drawRect(bounds.left.toFloat(), bounds.top.toFloat(), bounds.right.toFloat(), top, paint)
            canvas.drawRect(bounds.left.toFloat(), bottom, bounds.right.toFloat(), bounds.bottom.toFloat(), paint)
            canvas.drawRect(bounds.left.toFloat(), top, left, bottom, paint)
            canvas.drawRect(right, top, bounds.right.toFloat(), bottom, paint)
        }
    }
}
