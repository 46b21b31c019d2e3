/*
 * Shows the EditText's right compound drawable only while the field has text. A tap on that
 * drawable's area empties the field. The constructor does not register the watcher itself; callers
 * must pass it to addTextChangedListener, or afterTextChanged never updates the icon.
 */
package com.ralnoria.game.client.util;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * Shows the EditText's right drawable (the clear icon set in the layout) only while there is text;
 * a tap on the icon clears the text.
 */
public class ClearIconWatcher implements TextWatcher {
    private final EditText editText;
    private final Drawable clearIcon;

    public ClearIconWatcher(final EditText editText) {
        this.editText = editText;
        // Index 2 of getCompoundDrawables is the right drawable. It is captured once here, so it
        // must already be set before this constructor runs.
        this.clearIcon = editText.getCompoundDrawables()[2];
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // For example, with a width of 300, right padding of 10 and a 40 px icon, a
                // release at x greater than 250 clears the field. A hidden icon (null) is ignored.
                // Returning false leaves focus and cursor handling to the EditText.
                if (event.getAction() == MotionEvent.ACTION_UP && editText.getCompoundDrawables()[2] != null
                        && event.getX() > v.getWidth() - v.getPaddingRight() - clearIcon.getIntrinsicWidth()) {
                    editText.setText("");
                }
                return false;
            }
        });
        // Sets the icon for text that was already in the field when the watcher was made.
        updateIcon();
    }

    private void updateIcon() {
        Drawable[] drawables = editText.getCompoundDrawables();
        editText.setCompoundDrawables(drawables[0], drawables[1], editText.length() > 0 ? clearIcon : null, drawables[3]);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        updateIcon();
    }
}
