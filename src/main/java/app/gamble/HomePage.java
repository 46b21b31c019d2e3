/*
 * Builds the home screen from a banner, a radio-button tab row and a view pager inside a sticky
 * navigation layout. bindListeners ties tab checks to pager pages, and setFragments installs the
 * pages and ties page swipes back to tab checks, so tab child index i and page i must match.
 * initData starts with the banner hidden. setBannerData fills the banner and starts it turning but
 * does not show it, so callers also need setBannerVisible(true). An optional PageChangeListener is
 * told about each selected page.
 */
package app.gamble;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ralnoria.lrjc.client.R;
import com.ralnoria.lrjc.client.adapter.BannerItemHolder;
import com.ralnoria.lrjc.client.adapter.ViewPagerFragmentAdapter;
import com.ralnoria.lrjc.client.type.TResResultBannerDataItem;
import com.ralnoria.lrjc.client.widget.StickyNavLayout;
import com.bigkoo.convenientbanner.CBViewHolderCreator;
import com.bigkoo.convenientbanner.ConvenientBanner;

import listener.PageChangeListener;

import java.util.List;

/**
 * 首页
 */
public class HomePage extends BasePage {
    private ConvenientBanner banner;
    private RadioGroup tabGroup;
    private StickyNavLayout stickyNavLayout;
    private ViewPager viewPager;
    private PageChangeListener pageListener;

    public HomePage(Activity activity) {
        super(activity, true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_jc;
    }

    @Override
    public void initViews() {
        banner = (ConvenientBanner) rootView.findViewById(R.id.id_stickynavlayout_topview);
        tabGroup = (RadioGroup) rootView.findViewById(R.id.rg_home_jc);
        viewPager = (ViewPager) rootView.findViewById(R.id.id_stickynavlayout_viewpager);
        stickyNavLayout = (StickyNavLayout) rootView.findViewById(R.id.stv_nav);
    }

    @Override
    public void bindListeners() {
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Walks every child and casts each one to RadioButton, so the group must hold only
                // radio buttons. The index of the checked child becomes the pager position:
                // checking the third child shows page 2.
                for (int i = 0; i < tabGroup.getChildCount(); i++) {
                    RadioButton rb = (RadioButton) tabGroup.getChildAt(i);
                    if (tabGroup.getChildAt(i).getId() == checkedId) {
                        viewPager.setCurrentItem(i);
                        rb.setChecked(true);
                    } else {
                        rb.setChecked(false);
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        setBannerVisible(false);
    }

    public void setFragments(List<Fragment> fragments) {
        // Casting context requires this page to be built with a FragmentActivity; the adapter uses
        // that activity's support fragment manager.
        ViewPagerFragmentAdapter adapter = new ViewPagerFragmentAdapter(((FragmentActivity)context).getSupportFragmentManager(), fragments);
        // 限制预加载的页面个数
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Checks only the tab at the selected index and lets the group uncheck the old one:
                // unchecking it here would report the old tab's id to the group's listener, which
                // turns the pager back to the old page.
                for (int i = 0; i < tabGroup.getChildCount(); i++) {
                    RadioButton rb = (RadioButton) tabGroup.getChildAt(i);
                    if (position == i) {
                        rb.setChecked(true);
                    }
                }
                // The listener is optional and is read at each selection, so setPageListener can
                // be called before or after setFragments.
                if (pageListener != null) {
                    pageListener.onPageChanged(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public void setPageListener(PageChangeListener listener) {
        pageListener = listener;
    }

    public void setBannerVisible(boolean visible) {
        banner.setVisibility(visible ? View.VISIBLE : View.GONE);
    }


    /**
     * Each banner item gets a BannerItemHolder created with argument 1. The two indicator images
     * mark the other pages and the current page.
     */
    public void setBannerData(List<TResResultBannerDataItem> dataList) {
        banner.setPages(new CBViewHolderCreator<BannerItemHolder>() {
            @Override
            public BannerItemHolder createHolder() {
                return new BannerItemHolder(1);
            }
        }, dataList)
                .setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused})
                .setPageTransformer(ConvenientBanner.Transformer.DefaultTransformer);
        // Filling the banner starts it turning at once, every 3000 ms. stopAutoPlay halts the
        // turning and startAutoPlay resumes it.
        startAutoPlay();
    }

    public void startAutoPlay() {
        banner.startTurning(3000L);
    }

    public void stopAutoPlay() {
        banner.stopTurning();
    }

    /**
     * Changes the page directly; when the page differs, onPageSelected then checks the matching
     * tab.
     */
    public void setCurrentPage(int page) {
        viewPager.setCurrentItem(page);
    }
}
