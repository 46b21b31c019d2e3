/*
 * Shows a numeric keypad that spans the full width at the bottom of the screen and forwards each
 * key tap to InputNumListener. The grid gets its keys from KeypadAdapter, which builds a new view
 * for each cell. Digit keys report their digit, the DEL key reports a delete, and the blank key is
 * a placeholder with no click handler. The dialog keeps no entered text itself; collecting the
 * digits is left to the listener.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;

import com.ralnoria.lrjc.client.R;
import com.ralnoria.game.client.util.DensityUtil;
import com.ralnoria.game.client.util.StringUtil;

/**
 * 密码输入框
 */

public class InputNumDialog extends Dialog {
    /**
     * Every key's click handler calls this without a null check, so the dialog needs a non-null
     * listener.
     */
    private InputNumListener listener;
    /**
     * Used to create key views, load the delete icon and convert the key height to pixels.
     */
    private Context context;
    // 数字布局
    private GridView grid;

    public interface InputNumListener {
        void onNumberSelected(String number);

        void onDelete();
    }

    public InputNumDialog(Context context, InputNumListener listener) {
        super(context, R.style.dialog_no_floating);
        setContentView(R.layout.input_num_dialog);
        // Full width plus bottom gravity place the keypad along the bottom edge of the screen.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        this.context = context;
        this.listener = listener;
        initViews();
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        show();
    }

    //初始化
    private void initViews() {
        grid = (GridView) findViewById(R.id.gv_input_num);
        KeypadAdapter adapter = new KeypadAdapter();
        grid.setAdapter(adapter);
    }

    /**
     * 键盘适配器
     */
    private class KeypadAdapter extends BaseAdapter {
        /**
         * Twelve cells in grid order. The empty string marks the blank cell and "DEL" marks the
         * delete key; every other entry is the digit sent on tap.
         */
        private String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "DEL"};

        public KeypadAdapter() {
        }

        @Override
        public int getCount() {
            return keys.length;
        }

        @Override
        public Object getItem(int position) {
            return keys[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            View child;
            // Each cell fills its column and is 60dp high. getView ignores the view argument and
            // creates a new key on every call.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(context, 60.0F));

            // 删除按钮
            if ("DEL".equals(keys[position])) {
                StateListDrawable deleteKeyBackground = new StateListDrawable();
                // The pressed state is added before the empty state set, because a
                // StateListDrawable uses the first matching entry and the empty set matches every
                // state.
                deleteKeyBackground.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(Color.parseColor("#d6d6d6")));
                deleteKeyBackground.addState(new int[]{}, new ColorDrawable(Color.parseColor("#e6e6e6")));

                child = new ImageButton(context);
                child.setLayoutParams(params);
                child.setBackgroundDrawable(deleteKeyBackground);
                ((ImageButton) child).setImageDrawable(context.getResources().getDrawable(R.mipmap.paypass_del));
                child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onDelete();
                    }
                });

            }
            // 单个数字
            else {
                // 空占位符按钮
                if (StringUtil.isEmpty(keys[position])) {
                    // The placeholder cell has the same size as the others and the delete key's
                    // normal grey, with no text and no click listener, so taps on it do nothing.
                    child = new Button(context);
                    child.setLayoutParams(params);
                    ((Button) child).setGravity(Gravity.CENTER);
                    ((Button) child).setTextColor(Color.parseColor("#424242"));
                    ((Button) child).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28.5f);
                    child.setBackgroundColor(Color.parseColor("#e6e6e6"));
                } else {
                    StateListDrawable numberKeyBackground = new StateListDrawable();
                    numberKeyBackground.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(Color.parseColor("#d6d6d6")));
                    numberKeyBackground.addState(new int[]{}, new ColorDrawable(Color.parseColor("#ffffff")));

                    child = new Button(context);
                    child.setBackgroundDrawable(numberKeyBackground);
                    child.setLayoutParams(params);
                    ((Button) child).setGravity(Gravity.CENTER);
                    ((Button) child).setTextColor(Color.parseColor("#424242"));
                    ((Button) child).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28.5f);
                    ((Button) child).setText(keys[position]);
                    ((Button) child).setTag(keys[position]);
                    child.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The digit is read back from the tag set above, so the same handler
                            // works for every digit key.
                            listener.onNumberSelected((String) view.getTag());
                        }
                    });
                }
            }
            return child;
        }
    }
}
