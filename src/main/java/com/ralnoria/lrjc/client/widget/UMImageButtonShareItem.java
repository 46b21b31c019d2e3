package com.ralnoria.lrjc.client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * One platform on the share board: its icon over its name, both laid out in XML as children. The
 * icon is the one ImageView among them, which the board animates when the item is tapped.
 */
public class UMImageButtonShareItem extends LinearLayout {
    private ImageView imageViewButton;

    public UMImageButtonShareItem(Context context) {
        this(context, null);
    }

    public UMImageButtonShareItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ImageView) {
                imageViewButton = (ImageView) getChildAt(i);
            }
        }
    }

    public ImageView getImageViewbutton() {
        return imageViewButton;
    }
}
