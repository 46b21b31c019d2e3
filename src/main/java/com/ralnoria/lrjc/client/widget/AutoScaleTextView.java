/*
 * Shrinks the text size one sp at a time until the whole of originText fits on a single line of
 * the view's inner width. It re-checks after setOriginText and after every layout pass. A
 * wrap_content width, or a view not yet laid out (zero width), shows the text unchanged, because
 * there is no fixed width to fit.
 */
package com.ralnoria.lrjc.client.widget;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

public class AutoScaleTextView extends TextView {
    public static final String TAG = AutoScaleTextView.class.getSimpleName();
    /**
     * Holds the text to fit, set only through setOriginText. Text set with plain setText is
     * replaced by originText on the next layout pass.
     */
    private String originText;

    public AutoScaleTextView(Context context) {
        super(context);
    }

    public AutoScaleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoScaleTextView(Context context, AttributeSet attrs,
                            int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOriginText(String originText) {
        this.originText = originText;
        updateText();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updateText();
    }

    private void updateText() {
        int width = getWidth();
        boolean wrapsContent = (getLayoutParams() != null)
                && (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT);
        if (wrapsContent) {
            setText(originText);
        } else if (width == 0) {
            setText(originText);
        } else {
            if (TextUtils.isEmpty(originText)) {
                originText = "";
                setText(originText);
            } else {
                shrinkTextToFit();
            }
        }

    }

    /**
     * The size never grows back. Each pass starts from the current size, so a shorter text set
     * later keeps the smaller size.
     */
    private void shrinkTextToFit() {
        int width = getWidth();
        Paint textPaint = getPaint();
        int textNum = originText.length();
        int paddingHorizon = getPaddingLeft() + getPaddingRight();
        int availableWidth = width - paddingHorizon;
        // breakText counts how many leading characters fit in availableWidth. Any count below the
        // full length means the text must shrink.
        int fitNum = textPaint.breakText(originText, true, availableWidth, null);
        if (fitNum >= textNum) {
            setText(originText);
        } else {
            float scaledDensity = getContext().getResources().getDisplayMetrics().scaledDensity;
            // Truncates the current size to whole sp and subtracts one, so 14.6 sp becomes 13. A
            // result of 8 or less stops the loop and shows the text even if it overflows, so the
            // smallest size ever set is 9 sp.
            float textSize = (int) (getTextSize() / scaledDensity) - 1f;
            if (textSize <= 8) {
                setText(originText);
            } else {
                setTextSize(textSize);
                shrinkTextToFit();
            }
        }
    }

}
