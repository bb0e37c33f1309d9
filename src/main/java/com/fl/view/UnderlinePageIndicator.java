/*
 * Paints a bar under the bound ViewPager's page, sliding with the pager's scroll and forwarding
 * every pager callback to an optional listener. setViewPager registers this view as the pager's
 * page-change listener. onPageScrolled, onPageSelected and onPageScrollStateChanged then update
 * currentPage, positionOffset and scrollState, and onDraw turns those into the bar's position.
 * setCurrentItem needs a pager bound first, and with fades on the bar is drawn only while
 * scrollState isn't idle.
 */
package com.fl.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.fl.api.PageIndicator;

/**
 * Draws a line under the current page of the ViewPager it is bound to, and passes the pager's
 * events on to the listener set with setOnPageChangeListener.
 */
public class UnderlinePageIndicator extends View implements PageIndicator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private int currentPage;
    private float positionOffset;
    private int scrollState;
    /**
     * True by default, so a freshly bound indicator draws nothing until a scroll starts.
     */
    private boolean fades = true;

    public UnderlinePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xff8f77e4);
    }

    /**
     * A fading line shows only while the pages scroll.
     */
    public void setFades(boolean fades) {
        this.fades = fades;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        int count = viewPager.getAdapter().getCount();
        if (count == 0 || (fades && scrollState == ViewPager.SCROLL_STATE_IDLE)) {
            return;
        }
        // Each page gets an equal slice of the padded width: width 1000 with no padding and 4
        // pages gives 250, and currentPage 1 with offset 0.5 puts the bar from 375 to 625.
        float pageWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) count;
        float left = getPaddingLeft() + pageWidth * (currentPage + positionOffset);
        canvas.drawRect(left, getPaddingTop(), left + pageWidth, getHeight() - getPaddingBottom(), paint);
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Unhooks from the previous pager so that its scrolls stop moving this bar.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = view;
        viewPager.addOnPageChangeListener(this);
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        // Binding comes first because setCurrentItem calls through viewPager.
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        viewPager.setCurrentItem(item);
        currentPage = item;
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        currentPage = position;
        positionOffset = offset;
        invalidate();
        if (listener != null) {
            listener.onPageScrolled(position, offset, offsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // While a scroll runs, onPageScrolled already tracks the position, so only a change made
        // with the pager at rest is applied here, with the offset reset.
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            currentPage = position;
            positionOffset = 0;
            invalidate();
        }
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
        invalidate();
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
