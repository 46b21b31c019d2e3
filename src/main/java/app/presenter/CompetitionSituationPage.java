/*
 * Wraps a SituationPage built from a match's fighting list and titled with the first entry's match
 * name; it makes no requests and ignores results.
 */
package app.presenter;

import android.app.Activity;

import com.ralnoria.lrjc.client.type.TResResultMatchFightingListData;
import app.api.ResultListener;
import app.gamble.SituationPage;

import java.util.List;

/**
 * 比赛局面
 */
public class CompetitionSituationPage extends BasePage implements ResultListener
{


	private SituationPage situationView;

	/**
	 * fightingList must be non-null and non-empty, since get(0) is read for the title.
	 */
	public CompetitionSituationPage(Activity a, List<TResResultMatchFightingListData> fightingList) {
		super(a);
		situationView = new SituationPage(activity,fightingList);
		situationView.setTitle(fightingList.get(0).getMatch_name());
	}

	@Override
	public void initView()
	{
		
	}

	@Override
	public void loadData()
	{
		
	}

	public SituationPage getSituationView()
	{
		return situationView;
	}

	@Override
	public void onResult(int requestCode, Object response, Exception reason) {
		
	}

	@Override
	public void onError(int requestCode, int httpCode, Throwable error) {
		
	}
}
