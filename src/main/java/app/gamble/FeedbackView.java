/*
 * Holds a free-text reason field and a send button, and tells an outside ButtonStateListener
 * whether sending should be enabled each time the text changes. The listener has to be set through
 * setSendController before the user first types, because the text watcher calls it on every
 * change. Clicks hide the keyboard and then go to the base page, and the caller reads the trimmed
 * reason with getReason and empties the field with clearReason.
 */
package app.gamble;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import listener.ButtonStateListener;
import com.ralnoria.lrjc.client.R;
import com.ralnoria.game.client.util.KeyboardUtil;

public class FeedbackView extends BasePage {

    private EditText reasonInput;
    private Button sendButton;
    private ButtonStateListener sendController;

    public FeedbackView(Activity activity){
        super(activity,true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initViews() {
        reasonInput = (EditText) rootView.findViewById(R.id.et_reason);
        sendButton = (Button) rootView.findViewById(R.id.bt_send);
    }

    @Override
    public void bindListeners() {
        // Clicks go to this page's own onClick, which hides the keyboard before handing the click
        // to the base class.
        sendButton.setOnClickListener(this);
        reasonInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The check uses the raw text, not the trimmed one, so a reason of only spaces
                // still enables sending while getReason returns an empty string for it.
                if(s.toString().length() == 0){
                    sendController.onButtonStateChanged(false);
                }else{
                    sendController.onButtonStateChanged(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void release() {

    }

    public String getReason(){
        return reasonInput.getText().toString().trim();
    }

    public void clearReason(){
        reasonInput.setText("");
    }

    @Override
    public void onClick(View v) {
        KeyboardUtil.hideKeyboard(activity, v);
        super.onClick(v);
    }

    public void setSendController(ButtonStateListener controller){
        this.sendController = controller;
    }
}
