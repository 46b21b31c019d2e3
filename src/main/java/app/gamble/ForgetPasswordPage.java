/*
 * Builds the password-reset form with phone, verification code and new password fields, and
 * reports through CodeReadyListener when the phone and code fields both reach their full lengths.
 * bindListeners attaches a length watcher and a clear-icon watcher to the phone and code fields,
 * then opens the keyboard on the phone field shortly afterwards. Code outside this class drives
 * the code button: setCodeButtonEnabled restores its label, and setCountdown writes the seconds
 * remaining into it. removeCodeWatcher and addCodeWatcher detach and reattach the code watcher,
 * and the getters return trimmed text.
 */
package app.gamble;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnoria.lrjc.client.R;
import com.ralnoria.game.client.util.ClearIconWatcher;
import com.ralnoria.game.client.util.KeyboardUtil;
import com.ralnoria.game.client.util.StringUtil;

import java.util.Timer;
import java.util.TimerTask;

public class ForgetPasswordPage extends BasePage {

    private TextView codeButton;
    private EditText phoneInput;
    private EditText codeInput;
    private EditText passwordInput;
    private Button completeButton;

    /**
     * Optional; notifyCompleted skips the call while it is null.
     */
    private CodeReadyListener codeReadyListener;
    /**
     * The code field's length watcher, created in bindListeners; add/removeCodeWatcher attach and
     * detach it.
     */
    private LengthWatcher codeWatcher;

    public ForgetPasswordPage(Activity activity){
        super(activity,true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    public void initViews() {
        codeButton = (TextView) rootView.findViewById(R.id.tv_obtain_code);
        phoneInput = (EditText) rootView.findViewById(R.id.et_phone);
        codeInput = (EditText) rootView.findViewById(R.id.et_code);
        passwordInput = (EditText) rootView.findViewById(R.id.et_password);
        completeButton = (Button) rootView.findViewById(R.id.btn_complete);
    }

    @Override
    public void bindListeners() {
        completeButton.setOnClickListener(this);
        codeButton.setOnClickListener(this);
        // 11 is the phone length LengthWatcher waits for, and 6 below is the code length; the
        // watcher on each field checks the other field against the other number.
        phoneInput.addTextChangedListener(new LengthWatcher(phoneInput, 11));
        phoneInput.addTextChangedListener(new ClearIconWatcher(phoneInput));
        codeWatcher = new LengthWatcher(codeInput, 6);
        codeInput.addTextChangedListener(codeWatcher);
        codeInput.addTextChangedListener(new ClearIconWatcher(codeInput));

        // Timer.schedule with a delay runs the task once, 300 ms after binding, on the Timer's own
        // background thread rather than the main thread.
        new Timer().schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) phoneInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(phoneInput, 0);
            }
        }, 300);
    }

    @Override
    public void release() {

    }

    public String getPhone(){
        return phoneInput.getText().toString().trim();
    }

    public String getCode(){
        return codeInput.getText().toString().trim();
    }

    public String getPassword(){
        return passwordInput.getText().toString().trim();
    }

    public void setCodeReadyListener(CodeReadyListener listener){
        this.codeReadyListener = listener;
    }

    public void removeCodeWatcher(){
        // Called from the watcher's own callback while the field still walks its watchers, so the
        // removal waits until that walk is over.
        codeInput.post(new Runnable() {
            public void run() {
                codeInput.removeTextChangedListener(codeWatcher);
            }
        });
    }

    public void addCodeWatcher(){
        codeInput.addTextChangedListener(codeWatcher);
    }

    /**
     * Disabling leaves the current label in place, so a countdown written by setCountdown stays
     * visible; only enabling puts back the obtain-code string resource.
     */
    public void setCodeButtonEnabled(boolean enabled){
        codeButton.setEnabled(enabled);
        if(enabled){
            codeButton.setText(activity.getResources().getString(R.string.text_obtain_code));
        }
    }

    public void setCountdown(int seconds){
        // The label is built in code rather than taken from resources, with the remaining seconds
        // in brackets.
        codeButton.setText("获取验证码(" + seconds + ")");
    }

    public IBinder getPhoneToken(){
        return phoneInput.getWindowToken();
    }

    @Override
    public void onClick(View v) {
        // Only the obtain-code button hides the keyboard, using the phone field; every click, this
        // one included, then goes to the base class.
        if(v.getId() == R.id.tv_obtain_code){
            KeyboardUtil.hideKeyboard(activity, phoneInput);
        }
        super.onClick(v);
    }

    public void focusPassword(){
        // The focusable flags are set first because requestFocus does nothing on a view that
        // cannot take focus.
        passwordInput.setFocusable(true);
        passwordInput.setFocusableInTouchMode(true);
        passwordInput.requestFocus();
    }

    /**
     * Fires once the field reaches maxLength. Completing the code notifies only if the phone
     * already has 11 characters, and completing the phone only if a 6-character code is present.
     */
    private class LengthWatcher implements TextWatcher{
        EditText input;
        int maxLength;
        public LengthWatcher(EditText input,int maxLength){
            this.input = input;
            this.maxLength = maxLength;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The test is >=, so text longer than maxLength also counts as complete.
            if (s.length() >= maxLength) {
                // The two sides are not symmetric: completing the code requires a phone of exactly
                // 11, and completing the phone requires a code of exactly 6. For example, with an
                // 11-character phone, typing a 7th code character still notifies, but finishing
                // the phone next to a 7-character code does not.
                if (input.getId() == R.id.et_code && getPhone().length() == 11) {
                    notifyCompleted();
                }else if(input.getId() == R.id.et_phone){
                    if(StringUtil.areAllNotEmpty(new String[]{getCode()}) && getCode().length() == 6){
                        notifyCompleted();
                    }
                }
            }
        }

        private void notifyCompleted(){
            if(codeReadyListener != null){
                codeReadyListener.onReady();
            }
        }
    }

    public interface CodeReadyListener{
        void onReady();
    }
}
