/*
 * Provides a star rating bar that lays out a row of star ImageViews and lets the user drag across
 * it to pick a rating in half-star steps. The rating is kept in stars as a count of half stars.
 * Touch events run it through calcStars, and updateStars redraws each star as full, half or empty.
 * Layout places the stars left to right with padding between them. On finger lift the rating is
 * sent to onStarChangeListener divided back into whole-star units.
 */
package dorrilor.livelocations.streetview.livcams.view.customviews

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.ImageView

import app.logging.DebugLog

import app.resources.AttributeIds

import listeners.OnResultListener

import dorrilor.livelocations.streetview.livcams.R

open class CustomRatingView(context: Context, attributeSet: AttributeSet?) : ViewGroup(context, attributeSet) {
    private var maxStars = 0

    private val starViews = arrayListOf<ImageView>()
    var padding = 0
    var starWidth = 0
    var starHeight = 0
    /**
     * Counted in half stars, so 3f means 1.5 stars. minStar, by contrast, is in whole stars.
     */
    var stars = 0f
    var minStar = 0f
    /**
     * Holds the last value drawn, so a touch that lands in the same half-star cell does not redraw
     * the stars.
     */
    private var lastRating = 0f
    var onStarChangeListener: OnResultListener? = null
    private var emptyStarRes = R.drawable.ic_empty_star
    private var halfStarRes = R.drawable.ic_fill_star
    private var fullStarRes = R.drawable.ic_fill_star
    private var canChange = true

    init {
        // Attribute indices within the styleable array
        val attributes = context.obtainStyledAttributes(attributeSet, AttributeIds.attrIdsSecond)
        maxStars = attributes.getInteger(5, 5)
        padding = attributes.getDimension(7, 20f).toInt()
        starWidth = attributes.getDimension(9, 40f).toInt()
        starHeight = attributes.getDimension(8, 40f).toInt()
        minStar = attributes.getFloat(6, .0f)
        // The attribute is read in whole stars and doubled to half-star units.
        stars = attributes.getFloat(1, 0f) * 2

        emptyStarRes = attributes.getResourceId(2, emptyStarRes)
        halfStarRes = attributes.getResourceId(4, halfStarRes)
        fullStarRes = attributes.getResourceId(3, fullStarRes)
        canChange = attributes.getBoolean(0, canChange)
        // Creates maxStars image views, which default to five, each sized starWidth by starHeight.
        // They start empty, and onFinishInflate calls updateStars to draw the real rating.
        for (i in 0 until maxStars) {
            val imageView = ImageView(context)
            if (i == 4) {
                imageView.setImageResource(R.drawable.ic_empty_star)
            } else {
                imageView.setImageResource(R.drawable.ic_empty_star)
            }
            val layoutParams = generateDefaultLayoutParams()

            layoutParams.width = starWidth
            layoutParams.height = starHeight

            imageView.layoutParams = layoutParams

            addView(imageView)
            starViews.add(imageView)
        }
        // The TypedArray must be recycled after the last attribute read.
        attributes.recycle()
    }

    open fun setHalfView(starView: ImageView?) {
        starView!!.setImageResource(halfStarRes)
    }

    open fun setFullView(starView: ImageView?) {
        starView!!.setImageResource(fullStarRes)
    }

    open fun setEmptyView(starView: ImageView?) {
        starView!!.setImageResource(emptyStarRes)
    }

    fun getMax(): Int = maxStars

    fun setMax(max: Int) {
        // Changes only the count used by updateStars and calcStars. No star views are added or
        // removed.
        maxStars = max
    }

    fun setCanChange(canChange: Boolean) {
        this.canChange = canChange
    }

    /**
     * Raises stars to at least minStar, then paints the views. An even rate fills rate/2 stars. An
     * odd rate also draws a half star at index rate/2. For example, stars 5f with maxStars 5 draws
     * full, full, half, empty, empty. The loop is capped by the number of star views, so a max set
     * larger than the views created still stays in range.
     */
    fun updateStars() {
        if (stars < minStar * 2) {
            stars = minStar * 2
        }
        val rate = stars.toInt()
        if (rate % 2 == 0) {
            for (i in 0 until minOf(maxStars, starViews.size)) {
                if (i < rate / 2) {
                    setFullView(starViews[i])
                } else {
                    setEmptyView(starViews[i])
                }
            }
        } else {
            for (i in 0 until minOf(maxStars, starViews.size)) {
                if (i < rate / 2) {
                    setFullView(starViews[i])
                } else {
                    if (i == rate / 2) {
                        setHalfView(starViews[rate / 2])
                    } else {
                        setEmptyView(starViews[i])
                    }
                }
            }
        }
    }

    final override fun generateLayoutParams(attributeSet: AttributeSet?): LayoutParams {
        return MarginLayoutParams(context, attributeSet)
    }

    final override fun onFinishInflate() {
        super.onFinishInflate()
        updateStars()
    }

    /**
     * Puts each child at the top edge, one after another, with padding pixels between neighbours.
     * Each child keeps its measured size.
     */
    final override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        var leftPadding = 0
        var childLeft = 0
        var childRight = 0
        for (i in 0 until childCount) {
            val view = getChildAt(i)
            childLeft = leftPadding
            childRight = view.measuredWidth + childLeft
            view.layout(childLeft, 0, childRight, view.measuredHeight)
            leftPadding = childRight + padding
        }
    }

    /**
     * The width is the sum of the child widths plus padding between them, with none after the
     * last. The height is taken from the last child. The parent's measure specs are only passed on
     * to the children.
     */
    final override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        var w = 0
        var h = 0
        for (i in 0 until childCount) {
            val view = getChildAt(i)
            w = w + view.measuredWidth
            h = view.measuredHeight
            if (i != childCount - 1) {
                w += padding
            }
        }
        setMeasuredDimension(w, h)
    }

    @SuppressLint("ClickableViewAccessibility")
    final override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                if (onStarChangeListener != null && canChange) {
                    DebugLog.logger.log("Eventhapped 4")

                    calcStars(event)
                    if (lastRating != stars) {
                        lastRating = stars
                        updateStars()
                    }
                }

                DebugLog.logger.log("Eventhapped 1")
            }

            MotionEvent.ACTION_MOVE -> {

                if (canChange) {
                    DebugLog.logger.log("Eventhapped 2")
                    calcStars(event)
                    if (lastRating != stars) {
                        lastRating = stars
                        updateStars()
                    }
                } else {
                    DebugLog.logger.log("Eventhapped 3")
                    return false
                }
            }

            MotionEvent.ACTION_UP -> {
                if (onStarChangeListener != null) {
                    DebugLog.logger.log("Eventhapped 4")

                    // The listener gets the rating in whole-star units, so 3 half stars are
                    // reported as 1.5.
                    onStarChangeListener!!.OnResult(stars / 2)
                }
            }
        }
        return true
    }

    /**
     * Turns the touch x position into a count of half stars, clamped between minStar*2 and
     * maxStars*2.
     */
    private fun calcStars(event: MotionEvent) {
        val touchX = event.getX()
        // This is integer division. For example, width 200 with 5 stars gives a unit of 20, and
        // touchX 45 gives 45/20 = 2.25, which becomes 2 and then 3 half stars.
        val unit = width / maxStars / 2 //计算每个单位的宽度
        stars = (touchX / unit).toInt() + 1.toFloat() //计算精确到0.5星级的评星
        if (stars > maxStars * 2) {
            stars = (maxStars * 2).toFloat()
        } else if (stars < minStar * 2) {
            stars = minStar * 2
        }
    }
}
