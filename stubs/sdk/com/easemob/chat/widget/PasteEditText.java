// Stand-in for the Easemob chat demo's PasteEditText (app-level demo code that no served artifact holds).
package com.easemob.chat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The chat input of the Easemob chat demo. Here it is a plain EditText: text pasted into it
 * stays text, and emoticon tokens are shown as pictures where SmileUtils is applied.
 */
public class PasteEditText extends EditText {

    public PasteEditText(Context context) {
        super(context);
    }

    public PasteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
