/*
 * Builds the pager from setFragments and keeps tabs and pages in step both ways. Checking a tab
 * selects the page at the tab's index, and selecting a page checks the radio button at the same
 * index. The input row's visibility depends on two things, the footerEnabled flag and whether the
 * chat page is current. It is worked out again in setFooterVisible and on every page change. Back
 * presses go through canGoBack.
 */
package app.gamble;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ralnoria.game.client.util.ImageLoader;
import com.ralnoria.lrjc.client.R;
import com.ralnoria.lrjc.client.adapter.ViewPagerFragmentAdapter;
import com.ralnoria.lrjc.client.widget.StickyNavLayout;

import java.util.List;

/**
 * Screen of one BuJin period: the prize on top, a tab strip kept in sync with the pager of the
 * stake, chat and winners fragments, and the chat input row below, shown on the chat tab.
 */
public class BuildDetailView extends BasePage {
    /**
     * Position of the chat fragment in the list given to setFragments. The input row can show only
     * while this page is current.
     */
    private static final int CHAT_PAGE = 1;

    private StickyNavLayout navLayout;
    private View headerView;
    private ImageView prizeImage;
    private ImageView ruleImage;
    private RadioGroup tabGroup;
    private ViewPager viewPager;
    private View footerView;
    private EditText messageInput;
    private Button sendButton;
    /**
     * False once the period no longer takes chat: the input row then stays hidden on every tab.
     */
    private boolean footerEnabled = true;

    public BuildDetailView(Activity activity) {
        super(activity, true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_build_detail;
    }

    @Override
    public void initViews() {
        navLayout = (StickyNavLayout) rootView.findViewById(R.id.snl_build_detail);
        headerView = rootView.findViewById(R.id.id_stickynavlayout_topview);
        prizeImage = (ImageView) rootView.findViewById(R.id.iv_prize);
        ruleImage = (ImageView) rootView.findViewById(R.id.iv_rule);
        tabGroup = (RadioGroup) rootView.findViewById(R.id.id_stickynavlayout_indicator);
        viewPager = (ViewPager) rootView.findViewById(R.id.id_stickynavlayout_viewpager);
        footerView = rootView.findViewById(R.id.ll_build_input);
        messageInput = (EditText) rootView.findViewById(R.id.et_build_message);
        sendButton = (Button) rootView.findViewById(R.id.btn_send);
    }

    @Override
    public void bindListeners() {
        ruleImage.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        // Tab i maps to page i, so the RadioGroup's children must follow the same order as the
        // fragments. When a swipe checks a tab, this fires too and asks for the page already
        // shown.
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The page index is the index of the checked tab.
                for (int i = 0; i < tabGroup.getChildCount(); i++) {
                    if (tabGroup.getChildAt(i).getId() == checkedId) {
                        viewPager.setCurrentItem(i);
                    }
                }
            }
        });
    }

    public void setPrizeImage(Drawable drawable) {
        prizeImage.setImageDrawable(drawable);
    }

    public void setPrizeImageUrl(String url) {
        ImageLoader.displayImage(prizeImage, url, R.mipmap.default_image);
    }

    public void setHeaderVisible(boolean visible) {
        headerView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setFooterVisible(boolean visible) {
        // The flag is stored first so that later page changes honour it. For example, passing true
        // while page 0 is current still leaves the row GONE until the user reaches page 1.
        footerEnabled = visible;
        footerView.setVisibility(visible && viewPager.getCurrentItem() == CHAT_PAGE ? View.VISIBLE : View.GONE);
    }

    /**
     * The layout holding the pager; the fragments scroll it to their content.
     */
    public StickyNavLayout getViewPager() {
        return navLayout;
    }

    public void setFragments(List<Fragment> fragments) {
        // The activity given to the constructor must be a FragmentActivity, or this cast throws
        // ClassCastException.
        ViewPagerFragmentAdapter pagerAdapter = new ViewPagerFragmentAdapter(((FragmentActivity) activity).getSupportFragmentManager(), fragments);
        // Keeps every page but the current one alive offscreen, so switching tabs recreates no
        // fragment. For example, three fragments give a limit of 2.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ((RadioButton) tabGroup.getChildAt(position)).setChecked(true);
                footerView.setVisibility(footerEnabled && position == CHAT_PAGE ? View.VISIBLE : View.GONE);
            }
        });
    }

    public String getInputText() {
        return messageInput.getText().toString();
    }

    public void clearInput() {
        messageInput.setText("");
        // Called after a message is sent: the input is emptied, then the soft keyboard is hidden
        // through the input's window token.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(messageInput.getWindowToken(), 0);
    }

    /**
     * Back first brings a hidden prize header back; only then does it leave the screen.
     */
    public boolean canGoBack() {
        // Returning false tells the caller this press was used to restore the header and must not
        // close the screen.
        if (headerView.getVisibility() != View.VISIBLE) {
            setHeaderVisible(true);
            return false;
        }
        return true;
    }
}
