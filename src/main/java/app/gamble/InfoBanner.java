/*
 * Runs an auto-turning banner for the information page. initViews finds the banner, and
 * setBannerData fills it with items built by BannerItemHolder(2), sets the page indicator images
 * and starts turning every 3000 ms. Unlike the home page banner, nothing here hides it.
 * startAutoPlay and stopAutoPlay let the caller pause and resume turning; both need initViews to
 * have run first.
 */
package app.gamble;

import android.app.Activity;

import com.ralnoria.lrjc.client.R;
import com.ralnoria.lrjc.client.adapter.BannerItemHolder;
import com.ralnoria.lrjc.client.type.TResResultBannerDataItem;
import com.bigkoo.convenientbanner.CBViewHolderCreator;
import com.bigkoo.convenientbanner.ConvenientBanner;

import java.util.List;

/**
 * 资讯页Banner
 */

public class InfoBanner extends BasePage {
    private ConvenientBanner banner;

    public InfoBanner(Activity activity) {
        super(activity, false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.information_banner;
    }

    @Override
    public void initViews() {
        banner = (ConvenientBanner) rootView.findViewById(R.id.banner);
    }

    @Override
    public void bindListeners() {

    }

    @Override
    public void initData() {

    }

    public void setBannerData(List<TResResultBannerDataItem> dataList) {
        banner.setPages(new CBViewHolderCreator<BannerItemHolder>() {
            @Override
            public BannerItemHolder createHolder() {
                return new BannerItemHolder(2);
            }
        }, dataList)
                .setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused})
                .setPageTransformer(ConvenientBanner.Transformer.DefaultTransformer);
        // Turning starts as soon as data is set, so the caller needs no separate startAutoPlay
        // call.
        startAutoPlay();
    }

    public void startAutoPlay() {
        banner.startTurning(3000L);
    }

    public void stopAutoPlay() {
        banner.stopTurning();
    }
}
