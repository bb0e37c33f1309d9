// Stand-in for the MagicIndicator library: a line under the current title that slides with the pager.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

public class LinePagerIndicator extends View implements IPagerIndicator {
    /** Mode 0: the line spans the whole title; mode 1: it spans the title's text. */
    private int mMode;
    private float mLineHeight;
    private Integer[] mColors = {Color.WHITE};
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LinearLayout mTitleContainer;
    private int mPosition;
    private float mPositionOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setColors(Integer... colors) {
        mColors = colors;
        invalidate();
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
        invalidate();
    }

    public void setMode(int mode) {
        mMode = mode;
        invalidate();
    }

    @Override
    public void setTitleContainer(LinearLayout titleContainer) {
        mTitleContainer = titleContainer;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset) {
        mPosition = position;
        mPositionOffset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        View current = mTitleContainer == null ? null : mTitleContainer.getChildAt(mPosition);
        if (current == null) return;
        View next = mTitleContainer.getChildAt(mPosition + 1);
        if (next == null) next = current;
        float left = edge(current, false) + (edge(next, false) - edge(current, false)) * mPositionOffset;
        float right = edge(current, true) + (edge(next, true) - edge(current, true)) * mPositionOffset;
        mPaint.setColor(mColors[mPosition % mColors.length]);
        canvas.drawRect(left, getHeight() - mLineHeight, right, getHeight(), mPaint);
    }

    private float edge(View title, boolean right) {
        if (mMode == 1 && title instanceof TextView) {
            TextView textView = (TextView) title;
            float half = textView.getPaint().measureText(textView.getText().toString()) / 2;
            float center = (title.getLeft() + title.getRight()) / 2f;
            return right ? center + half : center - half;
        }
        return right ? title.getRight() : title.getLeft();
    }
}
