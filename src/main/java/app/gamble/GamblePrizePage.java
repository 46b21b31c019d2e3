/*
 * Shows a single prize record: the prize text and its time split into date and time fields, or
 * hides the award block when there is no record. initViews also builds a loading dialog with a
 * wait message. This page never shows that dialog itself, and dismissLoading closes it. The
 * get-prize button sends its clicks to the base page.
 */
package app.gamble;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dialog.LoadingDialog;
import com.ralnoria.lrjc.client.R;
import com.ralnoria.lrjc.client.type.TResResultBigPrizeData;

public class GamblePrizePage extends BasePage {

    private LinearLayout awardsLayout;
    private TextView dateText;
    private TextView timeText;
    private TextView statusText;
    private TextView prizeText;
    private Button getPrizeButton;
    private LoadingDialog loadingDialog;

    public GamblePrizePage(Activity activity){
        super(activity,false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gamble_record;
    }

    @Override
    public void initViews() {
        awardsLayout = (LinearLayout) rootView.findViewById(R.id.ll_awards);
        dateText = (TextView) rootView.findViewById(R.id.tv_date);
        timeText = (TextView) rootView.findViewById(R.id.tv_time);
        statusText = (TextView) rootView.findViewById(R.id.tv_status);
        prizeText = (TextView) rootView.findViewById(R.id.tv_prize);
        getPrizeButton = (Button) rootView.findViewById(R.id.btn_get);
        loadingDialog = new LoadingDialog(activity);
        loadingDialog.setMessage("请稍候");
    }

    /**
     * A null record only hides the award block and does not clear the fields, so text from an
     * earlier record stays in the hidden views.
     */
    public void showPrize(TResResultBigPrizeData bigPrize) {
        if(bigPrize != null){
            awardsLayout.setVisibility(View.VISIBLE);
            prizeText.setText(bigPrize.getPrize());
            // An empty time puts an error text in the date field and blanks the time field.
            if(TextUtils.isEmpty(bigPrize.getPrizeTime())){
                dateText.setText("数据异常");
                timeText.setText("");
            }else{
                // A time with a space is split at spaces: a value of the form "yyyy-MM-dd
                // HH:mm:ss" gives the date part, and the first five characters of the second part,
                // "HH:mm".
                if(bigPrize.getPrizeTime().contains(" ")){
                    String date = bigPrize.getPrizeTime().split(" ")[0];
                    String time = bigPrize.getPrizeTime().split(" ")[1];
                    dateText.setText(date);
                    timeText.setText(time.substring(0,5));
                }else{
                    // Without a space the whole value goes to the date field and the time field is
                    // blanked.
                    dateText.setText(bigPrize.getPrizeTime());
                    timeText.setText("");
                }
            }
        }else{
            awardsLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindListeners() {
        getPrizeButton.setOnClickListener(this);
    }

    @Override
    public void release() {

    }

    public void dismissLoading(){
        if(loadingDialog != null){
            loadingDialog.dismiss();
        }
    }
}
