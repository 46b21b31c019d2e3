package com.ralnoria.lrjc.client.widget;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.EditText;

public class AutoScaleEditText extends EditText {
    public static final String TAG = AutoScaleEditText.class.getSimpleName();
    /**
     * Character count that fit at the previous, larger size; a shorter text later triggers a reset
     * to the base size so it can grow back.
     */
    private int fitLength = 0;  //当文本为针对当前宽度对应的文本长度
    private int baseTextSizeSp;
    private String originText;

    public AutoScaleEditText(Context context) {
        super(context);
        initBaseTextSize();
    }

    public AutoScaleEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBaseTextSize();
    }

    public AutoScaleEditText(Context context, AttributeSet attrs,
                            int defStyle) {
        super(context, attrs, defStyle);
        initBaseTextSize();
    }

    private void initBaseTextSize() {
        float scaledDensity = getContext().getResources().getDisplayMetrics().scaledDensity;
        // Base size is taken once at construction, in sp as setTextSize takes it, and is the size
        // restored when text shortens.
        baseTextSizeSp = (int)(getTextSize() / scaledDensity);
    }

    public void setOriginText(String originText) {
        this.originText = originText;
        updateText();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Every layout pass recaptures the current text and re-fits it; the cursor stays where it
        // is.
        originText = getText().toString();
        updateText();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Skips when nothing is set yet or the length is unchanged, which also stops the setText
        // calls inside updateText from re-entering here endlessly. The typed text is only re-fitted,
        // not replaced, so its cursor and composition stay.
        if (originText == null || originText.length() == getText().length()) {
            return;
        }
        originText = getText().toString();
        updateText();

    }

    /**
     * Shows originText, with the cursor at its end, unless it is the text already shown.
     */
    private void showOriginText() {
        if (!TextUtils.equals(originText, getText())) {
            setText(originText);
            setSelection(getText().length());
        }
    }

    private void updateText() {
        int width = getWidth();
        // True for WRAP_CONTENT width: the view grows with the text, so no shrinking is done.
        boolean wrapsContent = (getLayoutParams() != null)
                && (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT);
        if (wrapsContent) {
            showOriginText();
        } else if (width == 0) {
            showOriginText();
        } else {
            if (TextUtils.isEmpty(originText)) {
                originText = "";
                showOriginText();
            } else {
                shrinkTextToFit();
            }
        }
    }

    private void shrinkTextToFit() {
        int width = getWidth();
        Paint textPaint = getPaint();
        int textNum = originText.length();

        // Text shorter than what last fit: restore the base size and clear fitLength, then fit
        // again from the top.
        if (textNum < fitLength) {
            setTextSize(baseTextSizeSp);
            showOriginText();
            fitLength = 0;
            shrinkTextToFit();
        } else {
            int paddingHorizon = getPaddingLeft() + getPaddingRight();
            int availableWidth = width - paddingHorizon;

            int fitNum = textPaint.breakText(originText, true, availableWidth, null);

            if (fitNum >= textNum) {
                showOriginText();
            } else {
                fitLength = fitNum;
                float scaledDensity = getContext().getResources().getDisplayMetrics().scaledDensity;
                // Steps down 1sp per pass, truncating first; 15.7sp becomes 14sp.
                float textSize = (int) (getTextSize() / scaledDensity) - 1f;
                // Floor of 8sp: past it the text is set as-is even though it overflows.
                if (textSize <= 8) {
                    showOriginText();
                } else {
                    setTextSize(textSize);
                    shrinkTextToFit();
                }
            }
        }

    }

}
