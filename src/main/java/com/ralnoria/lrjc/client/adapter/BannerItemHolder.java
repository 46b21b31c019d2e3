/*
 * Renders each banner page as a stretched image and turns a tap into navigation. The banner
 * library calls createView first, which stores the one ImageView in a field, and then UpdateUI,
 * which loads the item's image into it and attaches the click handler. A click turns a relative
 * link into an absolute URL with buildUrl, then routes by the type fixed at construction. In-app
 * banners pick a screen from substrings of the URL, after a login check for links carrying
 * is_login=1. Information banners always open the help page with the news title.
 */
package com.ralnoria.lrjc.client.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import app.presenter.BasePage;

import com.ralnoria.game.client.util.ImageLoader;
import com.ralnoria.game.client.util.StatisticsUtils;
import com.ralnoria.game.client.util.StringUtil;
import com.ralnoria.game.client.util.ToastUtils;
import com.ralnoria.lrjc.client.R;
import com.ralnoria.lrjc.client.activitys.CompetitionDetailsActivity;
import com.ralnoria.lrjc.client.activitys.HelpTypeActivity;
import com.ralnoria.lrjc.client.activitys.LoginActivity;
import com.ralnoria.lrjc.client.activitys.MissionActivity;
import com.ralnoria.lrjc.client.activitys.ShopActivity;
import com.ralnoria.lrjc.client.type.TResResultBannerDataItem;
import com.bigkoo.convenientbanner.CBPageAdapter;

public class BannerItemHolder implements CBPageAdapter.Holder<TResResultBannerDataItem> {
	private ImageView imageView;
	/**
	 * A type other than these two makes a click do nothing once the link is built.
	 */
	public static final int TYPE_IN_APP = 1, TYPE_INFORMATION = 2;
	private int type = TYPE_IN_APP;

	public BannerItemHolder(int type) {
		this.type = type;
	}

	@Override
	public View createView(Context context) {
		imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		return imageView;
	}

	@Override
	public void UpdateUI(final Context context, int position, final TResResultBannerDataItem data) {
		ImageLoader.displayImage(imageView, data.getImageUrl(), R.mipmap.banner_default);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String link = data.getLink();
				if (StringUtil.isEmpty(link)) {
					return;
				}
				final String url = buildUrl(link);
				if (type == TYPE_IN_APP) {
					// Each branch below tests substrings of the whole built URL, and the first
					// match wins; for example, a URL containing both huodong and mall opens the
					// activity page.
					if (url.contains("is_login=1")) {
						// This BasePage with empty hooks is built only to call isLoginExpired, and
						// the cast requires the context to be an Activity.
						BasePage page = new BasePage((Activity) context) {

							@Override
							public void loadData() {

							}

							@Override
							public void initView() {

							}
						};
						boolean expired = page.isLoginExpired();
						if (expired) {// 登录已过期
							ToastUtils.showToast(context, "请先登录");
							Intent intent = new Intent(context, LoginActivity.class);
							context.startActivity(intent);
						} else {

							if (url.contains("huodong")) {
								StatisticsUtils.trackEvent(context, "banner_activity");
								Intent intent = new Intent(context, ShopActivity.class);
								intent.putExtra("title", "活动");
								intent.putExtra("url", url);
								context.startActivity(intent);
							} else if (url.contains("mall")) {
								StatisticsUtils.trackEvent(context, "banner_mall");
								Intent intent = new Intent(context, ShopActivity.class);
								intent.putExtra("type", "shop");
								context.startActivity(intent);
							} else if (url.contains("bind_mobile")) {
								Intent intent = new Intent(context, MissionActivity.class);
								context.startActivity(intent);
							} else {
								Intent intent = new Intent(context, ShopActivity.class);
								intent.putExtra("title", "猎人竞技");
								intent.putExtra("url", url);
								context.startActivity(intent);
							}
						}

					} else {
						// Match is checked before prize and information, so a URL containing both
						// match and prize opens the competition details, with the id query
						// parameter passed as match_id.
						if (url.contains("match")) {
							Intent intent = new Intent(context, CompetitionDetailsActivity.class);
							intent.putExtra("match_id", StringUtil.parseParams(url).get("id"));
							context.startActivity(intent);
						} else if (url.contains("prize")) {
							Intent intent = new Intent("com.ralnoria.lrjc.client.bujin");
							context.sendBroadcast(intent);
						} else if (url.contains("information")) {
							StatisticsUtils.trackEvent(context, "banner_information");
							Intent intent = new Intent(context, HelpTypeActivity.class);
							intent.putExtra("title", "资讯");
							intent.putExtra("url", url);
							context.startActivity(intent);
						} else {
							Intent intent = new Intent(context, HelpTypeActivity.class);
							intent.putExtra("url", url);
							context.startActivity(intent);
						}
					}
				} else if (type == TYPE_INFORMATION) {
					Intent intent = new Intent(context, HelpTypeActivity.class);
					intent.putExtra("title", "资讯");
					intent.putExtra("url", url);
					context.startActivity(intent);
				}
			}
		});
	}

	/**
	 * A link containing http anywhere is returned unchanged. Otherwise one leading slash is
	 * dropped and the rest is appended to the fixed base, which already ends in a slash; for
	 * example, /news/1 becomes the base plus news/1, with no doubled slash.
	 */
	private String buildUrl(String url) {
		if (!url.contains("http")) {
			StringBuilder urlBuilder = new StringBuilder();
			urlBuilder.append("http://portal.example/");
			if (url.startsWith("/")) {
				url = url.substring(1);
			}
			urlBuilder.append(url);
			url = urlBuilder.toString();
		}
		return url;
	}

}
