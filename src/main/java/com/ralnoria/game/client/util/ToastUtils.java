/*
 * Shows toasts while keeping at most one of them on screen. Each show path first cancels the toast
 * held in a shared static field, then creates and shows a new one and stores it there. Plain
 * messages go through showDurationToast, which drops blank text and restyles the default toast
 * view when one exists. showStyledToast instead replaces that view's children with its own centred
 * white TextView.
 */
package com.ralnoria.game.client.util;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class ToastUtils {
    /**
     * Holds the last toast created here, and cancelToast acts on it. It is not cleared on cancel;
     * each new show overwrites it.
     */
    private static Toast currentToast  = null;

    public static void showToastRes(Context context, int resId, int duration) {
        // The string resource is resolved first, so an invalid resId throws before any toast is
        // cancelled.
        showDurationToast(context, context.getString(resId), duration);
    }

    public static void showToast(Context context, String toast) {
        showDurationToast(context, toast, Toast.LENGTH_LONG);
    }

    public static void showExceptionToast(Context context, Exception e,int duration) {
        // A null exception shows nothing and leaves the current toast in place. A null or blank
        // message is then dropped inside showDurationToast.
        if (e != null) {
            showDurationToast(context, e.getMessage(), duration);
        }
    }

    /**
     * @param duration {@link android.widget.Toast#LENGTH_LONG} or {@link android.widget.Toast#LENGTH_SHORT}
     */
    public static void showDurationToast(Context context, String toastText, int duration) {
        // Null, empty or whitespace-only text, for example "  ", returns before cancelToast runs,
        // so the previous toast stays on screen.
        if(toastText == null || toastText.trim().length() == 0){
            return;
        }
        // Cancelling first means a quick second call replaces the first message instead of
        // queueing behind it.
        cancelToast();
        currentToast = Toast.makeText(context, toastText, duration);//创建吐司
        // The default toast view is a LinearLayout whose first child is the message TextView. From
        // target API 30 on a text toast has no view of its own, and it is shown unstyled.
        LinearLayout linearLayout = (LinearLayout)currentToast.getView();
        if (linearLayout == null) { currentToast.show(); return; }
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        TextView messageTextView = (TextView)linearLayout.getChildAt(0);
        messageTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
        messageTextView.setGravity(Gravity.CENTER);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Sets 20 dp of horizontal margin on each side, converted to pixels for this screen by
            // DensityUtil.dpToPx. Below KitKat the text keeps its default layout params.
            lp.setMargins(DensityUtil.dpToPx(context, 20), 0, DensityUtil.dpToPx(context, 20), 0);
            messageTextView.setLayoutParams(lp);
        }
        currentToast.show();
    }

    public static void cancelToast() {
        if (currentToast != null) {
            currentToast.cancel();
        }
    }


    /**
     * @param length null 或 "l" 为长时间显示，其余为短时间显示
     */
    public static void showStyledToast(Context context, String text, String length) {
        int textColor = Color.parseColor("#ffffffff");
        float textSize = 18;
        boolean isLong = true;
        // Only a null length or exactly "l" keeps the long duration. For example, "s", "L" and ""
        // all give LENGTH_SHORT.
        if (length != null) {
            if (!"l".equals(length)) {
                isLong = false;
            }
        }

        int duration = isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        cancelToast();
        currentToast = Toast.makeText(context, null, duration);
        LinearLayout layout = (LinearLayout) currentToast.getView();
        // The default children are removed, so the null text passed to makeText never shows. Only
        // the TextView built below is displayed, with 18 dp white text centred vertically.
        layout.removeAllViews();
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);

        TextView textView = new TextView(context);
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(layoutParams);
        textView.setGravity(Gravity.CENTER_VERTICAL);

        textView.setTextColor(textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        textView.setPadding(0, 0, 0, 0);
        textView.setText(text);
        layout.addView(textView);
        // Centres the toast on screen with no offset, instead of the default toast position.
        currentToast.setGravity(Gravity.CENTER, 0, 0);
        currentToast.show();
    }
}
