package app.presenter;

import android.app.Activity;
import android.support.v4.app.Fragment;

import app.api.JsonResponseHandler;
import app.api.ResultListener;
import app.gamble.HomePage;

import com.ralnoria.lrjc.client.fragment.BuildFragment;
import com.ralnoria.lrjc.client.fragment.CompetitionFragment;
import com.ralnoria.lrjc.client.type.TResResultBanner;
import com.ralnoria.lrjc.client.type.TResResultBannerDataItem;
import com.ralnoria.lrjc.client.type.TResResultHomeControl;

import java.util.ArrayList;
import java.util.List;

/**
 * 竞猜首页：banner + 捕金达人/赛事 两个Tab
 */
public class HomePresenter extends BasePage implements ResultListener {
	private HomePage viewHolder;

	public HomePresenter(Activity activity) {
		super(activity);
	}

	@Override
	public void initView() {
		viewHolder = new HomePage(activity);
		// Page order follows the tabs of rg_home_jc: 捕金达人 first, then the match calendar.
		List<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(new BuildFragment());
		fragments.add(new CompetitionFragment());
		viewHolder.setFragments(fragments);
	}

	public HomePage getBannerPager() {
		return viewHolder;
	}

	/**
	 * Banners named "home" and the server's choice of the tab to open.
	 */
	@Override
	public void loadData() {
		api.queryLunbo("home", new JsonResponseHandler(activity, requestCode100035, this));
		api.getControl(new JsonResponseHandler(activity, requestCode100041, this));
	}

	/**
	 * 检查首页的更新：banner 和 Tab 设置
	 */
	public void checkUpdate() {
		loadData();
	}

	@Override
	public void onResult(int requestCode, Object obj, Exception exception) {
		// A failed request leaves the banner hidden and the first tab showing.
		if (obj == null) {
			return;
		}
		switch (requestCode) {
		case requestCode100035:
			List<TResResultBannerDataItem> banners = ((TResResultBanner) obj).getData();
			if (banners != null && !banners.isEmpty()) {
				viewHolder.setBannerData(banners);
				viewHolder.setBannerVisible(true);
			}
			break;
		case requestCode100041:
			viewHolder.setCurrentPage(((TResResultHomeControl) obj).getData().getPosition());
			break;
		default:
			break;
		}
	}

	@Override
	public void onError(int requestCode, int httpStatus, Throwable e) {
	}
}
