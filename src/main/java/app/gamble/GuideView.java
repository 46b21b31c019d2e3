/*
 * Full-height page holding only vp_guide. The host supplies the pages through setAdapter. No view
 * is given this page as its click listener, so no taps reach the BetListener.
 */
package app.gamble;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import com.ralnoria.lrjc.client.R;

/**
 * 引导页：左右滑动的三页
 */
public class GuideView extends BasePage {
    private ViewPager viewPager;

    public GuideView(Activity activity) {
        super(activity, true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public void initViews() {
        viewPager = (ViewPager) rootView.findViewById(R.id.vp_guide);
    }

    public void setAdapter(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
    }
}
