/*
 * Drives the match detail screen: a header with both teams, the score, the time and a status
 * title, a radio-button tab strip kept in step with a fragment ViewPager, and a chat input bar
 * with a two-page emoticon picker. initViews finds the views, opens a loading dialog that stays up
 * until dismissLoading is called, and builds the emoticon pages. showMatchDetail, showMatchStatus
 * and setFragments fill the header and the tabs from outside. Tab clicks move the pager and page
 * swipes check the matching radio button, and on the second page the LiveChecker decides whether
 * the go-to-chat bar or the message bar is shown. Clicks on the rule image, the chat buttons, the
 * emoticon icons and the send button go to the base page's click handling.
 */
package app.gamble;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.dialog.LoadingDialog;
import com.ralnoria.game.client.util.DateUtils;
import com.ralnoria.game.client.util.ImageLoader;
import com.ralnoria.game.client.util.StatisticsUtils;
import com.ralnoria.lrjc.client.R;
import com.ralnoria.lrjc.client.adapter.ViewPagerFragmentAdapter;
import com.ralnoria.lrjc.client.type.TResResultMatchDetailData;
import com.ralnoria.lrjc.client.widget.CircleImageView;
import com.easemob.chat.adapter.ExpressionAdapter;
import com.easemob.chat.adapter.ExpressionPagerAdapter;
import com.easemob.chat.utils.SmileUtils;
import com.easemob.chat.widget.ExpandGridView;
import com.easemob.chat.widget.PasteEditText;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MatchDetailPage extends BasePage{

    private LoadingDialog loadingDialog;
    private ImageView ruleImage;
    private ViewPager viewPager;
    private CircleImageView team1Avatar;
    private CircleImageView team2Avatar;
    private TextView team1Name;
    private TextView team2Name;
    private TextView scoreText;
    private TextView timeText;
    private TextView titleText;
    private RadioButton gambleRadio;
    private RadioButton chatRadio;
    private RadioButton situationRadio;
    private RadioGroup tabGroup;
    private LinearLayout gotoChatLayout;
    private Button gotoChatButton;
    private ImageView emoticonNormalIcon;
    private ImageView emoticonCheckedIcon;
    private PasteEditText messageInput;
    private Button sendButton;
    private LinearLayout sendMessageLayout;
    private View moreView;
    private LinearLayout faceContainer;
    private ViewPager expressionPager;
    private List<String> expressionNames;
    /**
     * Queried each time the second pager page is selected, so its answer can change between
     * visits.
     */
    private LiveChecker liveChecker;

    public interface LiveChecker{
        boolean isLive();
    }

    public MatchDetailPage(Activity activity,LiveChecker liveChecker){
        super(activity,true);
        this.liveChecker = liveChecker;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_competition_details;
    }

    @Override
    public void initViews() {
        ruleImage = (ImageView) rootView.findViewById(R.id.iv_rule);
        viewPager = (ViewPager) rootView.findViewById(R.id.id_stickynavlayout_viewpager);
        team1Avatar = (CircleImageView) rootView.findViewById(R.id.civ_team1);
        team2Avatar = (CircleImageView) rootView.findViewById(R.id.civ_team2);
        team1Name = (TextView) rootView.findViewById(R.id.tv_team1);
        team2Name = (TextView) rootView.findViewById(R.id.tv_team2);
        scoreText = (TextView) rootView.findViewById(R.id.tv_score);
        timeText = (TextView) rootView.findViewById(R.id.tv_time);
        titleText = (TextView) rootView.findViewById(R.id.tv_title);
        tabGroup = (RadioGroup) rootView.findViewById(R.id.id_stickynavlayout_indicator);
        gambleRadio = (RadioButton) rootView.findViewById(R.id.rb_gamble);
        chatRadio = (RadioButton) rootView.findViewById(R.id.rb_chat);
        situationRadio = (RadioButton) rootView.findViewById(R.id.rb_situation);
        gotoChatLayout = (LinearLayout) rootView.findViewById(R.id.ll_gotochat);
        gotoChatButton = (Button) rootView.findViewById(R.id.btn_gotochat);
        sendMessageLayout = (LinearLayout) rootView.findViewById(R.id.ll_send_message);
        emoticonNormalIcon = (ImageView) rootView.findViewById(R.id.iv_emoticons_normal);
        emoticonCheckedIcon = (ImageView) rootView.findViewById(R.id.iv_emoticons_checked);
        messageInput = (PasteEditText) rootView.findViewById(R.id.et_message);
        sendButton = (Button) rootView.findViewById(R.id.btn_send);
        moreView = rootView.findViewById(R.id.more);
        faceContainer = (LinearLayout) rootView.findViewById(R.id.ll_face_container);
        expressionPager = (ViewPager) rootView.findViewById(R.id.vPager);

        loadingDialog = new LoadingDialog(activity);
        loadingDialog.setMessage("请稍候");
        // Shown here and left open; nothing in this class closes it except dismissLoading.
        loadingDialog.show();

        // Builds 35 names, ee_1 to ee_35; the first page takes 20 of them and the second takes the
        // remaining 15, and each page ends with a delete key.
        expressionNames = createExpressionNames(35);
        List<View> views = new ArrayList<View>();
        views.add(createExpressionPage(1));
        views.add(createExpressionPage(2));
        expressionPager.setAdapter(new ExpressionPagerAdapter(views));
        sendMessageLayout.requestFocus();
    }

    public void showMatchStatus(TResResultMatchDetailData match){
        // The best-of part comes from the type code: "1", "2" and "3" append the same digit, "4"
        // appends 5, and any other code leaves just "BO" with the state text directly after it.
        StringBuilder sbStatus = new StringBuilder("BO");
        if(match.getType().equals("1")){
            sbStatus.append("1 ");
        }else if(match.getType().equals("2")){
            sbStatus.append("2 ");
        }else if(match.getType().equals("3")){
            sbStatus.append("3 ");
        }else if(match.getType().equals("4")){
            sbStatus.append("5 ");
        }

        // The match time is compared against DateUtils.currentTimeMillis: a past match with
        // end_state "1" shows as ended, any other past match as live, and a future match as open
        // for guessing.
        try {
            Date matchDate = DateUtils.DATE_FORMAT.parse(match.getMatch_time());
            long now = DateUtils.currentTimeMillis();
            if (matchDate.getTime() < now) {
                if (match.getEnd_state().equals("1")) {
                    sbStatus.append("已结束");
                } else {
                    sbStatus.append("直播中");
                }
            } else {
                sbStatus.append("竞猜中");
            }
        } catch (ParseException e) {
            // On a parse failure the state text is left off, and the title shows only the best-of
            // part.
            System.out.println(e.getMessage());
        }

        titleText.setText(sbStatus);
    }

    public void showMatchDetail(TResResultMatchDetailData match){
        // The avatars are hidden only when both URLs are empty; if either URL is set, both avatars
        // are shown and each load is given the default team image resource.
        if (TextUtils.isEmpty(match.getAimg_url()) && TextUtils.isEmpty(match.getBimg_url())) {
            team1Avatar.setVisibility(View.GONE);
            team2Avatar.setVisibility(View.GONE);
        } else {
            team1Avatar.setVisibility(View.VISIBLE);
            team2Avatar.setVisibility(View.VISIBLE);
            ImageLoader.displayImage(team1Avatar, match.getAimg_url(), R.mipmap.default_team);
            ImageLoader.displayImage(team2Avatar, match.getBimg_url(), R.mipmap.default_team);
        }
        team1Name.setText(match.getAname());
        team2Name.setText(match.getBname());

        // A score such as "2:1" is shown as "2 : 1"; a missing score, or one without a colon,
        // shows "0 : 0".
        if (!TextUtils.isEmpty(match.getCbf()) && match.getCbf().contains(":")) {
            scoreText.setText(match.getCbf().replace(":", " : "));
        } else {
            scoreText.setText("0 : 0");
        }

        String date = match.getMatch_time();
        // Takes the HH:mm part out of a time ending in ":ss". For example, "2016-05-01 19:30:00"
        // gives "19:30". An empty date, or one of 8 characters or fewer, is shown as it is.
        if (!TextUtils.isEmpty(date) && date.length() > 8) {
            timeText.setText(date.substring(date.length() - 8, date.length() - 3) + " GTM+8");
        } else {
            timeText.setText(date);
        }

        try {
            // The pattern uses the default lenient parsing. The check below uses the device clock,
            // while showMatchStatus compares against DateUtils.currentTimeMillis().
            Date matchDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date);
            Date now = new Date(System.currentTimeMillis());
            // A past match that has ended (end_state "1") disables the chat button, while a past
            // match that has not ended and any future match enable it.
            if (matchDate.getTime() < now.getTime()) {
                if (match.getEnd_state().equals("1")) {
                    gotoChatButton.setEnabled(false);
                } else {
                    gotoChatButton.setEnabled(true);
                }
            } else {
                gotoChatButton.setEnabled(true);
            }
        } catch (ParseException e) {
            // On a parse failure the button keeps whatever enabled state it already had.
            System.out.println(e.getMessage());
        }
    }

    @Override
    public void bindListeners() {
        ruleImage.setOnClickListener(this);
        gotoChatButton.setOnClickListener(this);
        emoticonNormalIcon.setOnClickListener(this);
        emoticonCheckedIcon.setOnClickListener(this);
        sendButton.setOnClickListener(this);

        // Gives the checked tab the highlight color and the other two the muted color, then moves
        // the pager to the index of the checked child, so the order of the children must match the
        // order of the fragments.
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_gamble:
                        gambleRadio.setTextColor(Color.parseColor("#e2302f"));
                        chatRadio.setTextColor(Color.parseColor("#8b929b"));
                        situationRadio.setTextColor(Color.parseColor("#8b929b"));
                        break;
                    case R.id.rb_chat:
                        gambleRadio.setTextColor(Color.parseColor("#8b929b"));
                        chatRadio.setTextColor(Color.parseColor("#e2302f"));
                        situationRadio.setTextColor(Color.parseColor("#8b929b"));
                        break;
                    case R.id.rb_situation:
                        gambleRadio.setTextColor(Color.parseColor("#8b929b"));
                        chatRadio.setTextColor(Color.parseColor("#8b929b"));
                        situationRadio.setTextColor(Color.parseColor("#e2302f"));
                        break;
                }

                for (int i = 0; i < tabGroup.getChildCount(); i++) {
                    if (tabGroup.getChildAt(i).getId() == checkedId) {
                        viewPager.setCurrentItem(i);
                    }
                }
            }
        });

        // Tapping the text field closes the more panel and the emoticon grid and switches the
        // emoticon icon back to its normal state.
        messageInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreView.setVisibility(View.GONE);
                emoticonNormalIcon.setVisibility(View.VISIBLE);
                emoticonCheckedIcon.setVisibility(View.GONE);
                faceContainer.setVisibility(View.GONE);
            }
        });
    }

    public void setFragments(List<Fragment> fragments){
        // The activity must be a FragmentActivity, or this cast throws ClassCastException.
        ViewPagerFragmentAdapter pagerAdapter = new ViewPagerFragmentAdapter(((FragmentActivity) activity).getSupportFragmentManager(), fragments);
        // Keeps up to three pages alive beside the current one, so with three tabs no fragment is
        // destroyed while switching.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Checking a radio button here fires the tab group listener, which calls
                // setCurrentItem with the page already shown.
                for (int i = 0; i < tabGroup.getChildCount(); i++) {
                    RadioButton radioBtn = (RadioButton) tabGroup.getChildAt(i);
                    radioBtn.setChecked(position == i);
                }

                // Page 1, the second tab, shows exactly one of the two bars: the go-to-chat bar
                // while LiveChecker reports live, the message bar otherwise. Every other page
                // hides both bars.
                if (position == 1) {
                    if(liveChecker.isLive()){
                        gotoChatLayout.setVisibility(View.VISIBLE);
                        sendMessageLayout.setVisibility(View.GONE);
                    }else{
                        gotoChatLayout.setVisibility(View.GONE);
                        sendMessageLayout.setVisibility(View.VISIBLE);
                    }
                    // Logged each time page 1 is selected, including on return visits.
                    StatisticsUtils.trackEvent(activity, "match_live");
                } else {
                    gotoChatLayout.setVisibility(View.GONE);
                    sendMessageLayout.setVisibility(View.GONE);
                }

                // Page 2 only logs its own tracking event and does not touch the bars beyond the
                // hiding done above.
                if (position == 2) {
                    StatisticsUtils.trackEvent(activity, "match_history");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public void setGotoChatVisibility(int visibility){
        gotoChatLayout.setVisibility(visibility);
    }

    public void setSendMessageVisibility(int visibility){
        sendMessageLayout.setVisibility(visibility);
    }

    @Override
    public void release() {

    }

    public String getInputText(){
        // Returned untrimmed, unlike the getters on the form pages.
        return messageInput.getText().toString();
    }

    public void clearInput(){
        messageInput.setText("");
        // After the field is cleared, the soft keyboard is hidden using the input's window token.
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(
                messageInput.getWindowToken(), 0);
    }

    public void setMoreVisibility(int visibility){
        // A single visibility value drives both the more panel and the emoticon container.
        moreView.setVisibility(visibility);
        faceContainer.setVisibility(visibility);
    }

    public void setEmoticonNormalVisibility(int visibility){
        emoticonNormalIcon.setVisibility(visibility);
    }

    public void setEmoticonCheckedVisibility(int visibility){
        emoticonCheckedIcon.setVisibility(visibility);
    }

    /**
     * Page 1 takes names 0 to 19 and page 2 takes name 20 to the end, while any other page number
     * gets only the delete key. expressionNames must already be filled, as initViews does before
     * calling this.
     */
    public View createExpressionPage(int page) {
        View view = View.inflate(activity, R.layout.expression_gridview, null);
        ExpandGridView gv = (ExpandGridView) view.findViewById(R.id.gridview);
        List<String> list = new ArrayList<String>();
        if (page == 1) {
            list.addAll(expressionNames.subList(0, 20));
        } else if (page == 2) {
            list.addAll(expressionNames.subList(20, expressionNames.size()));
        }
        // Each page ends with this entry, which the click handler treats as the delete key instead
        // of an emoticon name.
        list.add("delete_expression");
        final ExpressionAdapter expressionAdapter = new ExpressionAdapter(activity, 1, list);
        gv.setAdapter(expressionAdapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String filename = expressionAdapter.getItem(position);
                try {
                    if (filename != "delete_expression") { // 不是删除键，显示表情
                        // 这里用的反射，所以混淆的时候不要混淆SmileUtils这个类
                        Class clz = Class.forName("com.easemob.chat.utils.SmileUtils");
                        // Reads the public static field of SmileUtils that has the clicked name,
                        // and appends the smiley text built from that field's string value.
                        Field field = clz.getField(filename);
                        messageInput.append(SmileUtils.getSmiledText(activity, (String) field.get(null)));
                    } else { // 删除文字或者表情
                        if (!TextUtils.isEmpty(messageInput.getText())) {

                            // Deletes backwards from the cursor. If the text before the cursor
                            // contains a '[' and the span from the last '[' to the cursor is a
                            // known emoticon key, the whole span is removed; otherwise only one
                            // character is. For example, if "[smile]" were a key and sat just
                            // before the cursor, all seven characters would go.
                            int selectionStart = messageInput.getSelectionStart();// 获取光标的位置
                            if (selectionStart > 0) {
                                String body = messageInput.getText().toString().substring(0, selectionStart);
                                int lastIndex = body.lastIndexOf("[");// 获取最后一个表情的位置
                                if (lastIndex != -1) {
                                    // The span runs from the last '[' up to the cursor, so plain
                                    // text typed after an emoticon makes it fail the key test, and
                                    // then only one character is deleted.
                                    CharSequence cs = body.substring(lastIndex, selectionStart);
                                    if (SmileUtils.containsKey(cs.toString())) // 判断是否是我们的表情
                                        messageInput.getEditableText().delete(lastIndex, selectionStart);
                                    else
                                        messageInput.getEditableText().delete(selectionStart - 1, selectionStart);
                                } else {
                                    messageInput.getEditableText().delete(selectionStart - 1, selectionStart);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
        return view;
    }

    public List<String> createExpressionNames(int count) {
        // Names run from ee_1 to ee_count, and a count of 0 gives an empty list; a count below 20
        // makes subList(0, 20) in createExpressionPage throw IndexOutOfBoundsException.
        List<String> files = new ArrayList<String>();
        for (int i = 1; i <= count; i++) {
            files.add("ee_" + i);
        }
        return files;
    }

    public void dismissLoading(){
        if(loadingDialog != null){
            loadingDialog.dismiss();
        }
    }
}
