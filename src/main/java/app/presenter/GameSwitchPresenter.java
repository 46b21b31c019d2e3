package app.presenter;

import android.app.Activity;
import android.content.Intent;

import app.gamble.HomeMenu;

/**
 * 侧滑菜单：切换游戏
 */
public class GameSwitchPresenter extends BasePage {
	private HomeMenu viewHolder;

	public GameSwitchPresenter(Activity activity) {
		super(activity);
	}

	@Override
	public void initView() {
		viewHolder = new HomeMenu(activity);
		loadData();
	}

	@Override
	public void loadData() {
		viewHolder.highlightMenu(getGameId());
	}

	public HomeMenu getGameList() {
		return viewHolder;
	}

	/**
	 * Saves the game and tells the screens that show per-game data (HomeJCActivity,
	 * CompetitionFragment, CommunityFragment) to reload.
	 */
	public void switchGame(int gameId) {
		setGameId(gameId);
		viewHolder.highlightMenu(gameId);
		activity.sendBroadcast(new Intent("com.ralnoria.lrjc.client.homemenu.game.change"));
	}
}
