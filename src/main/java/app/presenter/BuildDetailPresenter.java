/*
 * Backs a period detail screen. initView creates the view, and showDetail picks a prize image and
 * then fills the view's pager with a game page, a chat page and a history page. The game and chat
 * fragments get the view's pager and one shared listener, through which they can hide the view's
 * header or footer. The game fragment also gets the activity intent's extras as its arguments.
 * initView must run before showDetail, because detailView is null until then. The network
 * callbacks do nothing here.
 */
package app.presenter;

import android.app.Activity;
import android.support.v4.app.Fragment;

import app.api.ResultListener;
import app.gamble.BuildDetailView;
import listener.PeriodListener;
import com.ralnoria.lrjc.client.R;
import com.ralnoria.lrjc.client.fragment.BuildChatFragment;
import com.ralnoria.lrjc.client.fragment.BuildGameFragment;
import com.ralnoria.lrjc.client.fragment.BuildHistoryFragment;
import com.ralnoria.lrjc.client.type.TResResultPeriodDetailData;

import java.util.ArrayList;
import java.util.List;

public class BuildDetailPresenter extends BasePage implements ResultListener {

    private BuildDetailView detailView;

    public BuildDetailPresenter(Activity activity) {
        super(activity);
    }

    @Override
    public void initView() {
        detailView = new BuildDetailView(activity);
    }

    @Override
    public void loadData() {

    }

    public BuildDetailView getView() {
        return detailView;
    }

    public void showDetail(TResResultPeriodDetailData data) {
        if (data != null) {
            // Prize id "0" uses the bundled gold image; any other id loads the image from the
            // prize's URL.
            if ("0".equals(data.getPrizeid())) {
                detailView.setPrizeImage(activity.getResources().getDrawable(R.mipmap.build_detail_gold));
            } else {
                detailView.setPrizeImageUrl(data.getPrize_img());
            }
        }
        // Runs even when data is null, so the pages are still built, just without a prize image.
        setupFragments();
    }

    @Override
    public void onResult(int actionId, Object data, Exception ex) {

    }

    @Override
    public void onError(int actionId, int httpStatus, Throwable throwable) {

    }

    /**
     * One instance is shared by the game and chat fragments, so either of them can collapse the
     * surrounding header or footer.
     */
    private PeriodListener fragmentListener = new PeriodListener() {

        @Override
        public void hideHeader() {
            detailView.setHeaderVisible(false);
        }

        @Override
        public void hideFooter() {
            detailView.setFooterVisible(false);
        }

    };

    private void setupFragments() {
        List<android.support.v4.app.Fragment> fragments = new ArrayList<>();
        BuildGameFragment buildGameFragment = new BuildGameFragment(detailView.getViewPager(), fragmentListener);
        // Only the game page receives the launching intent's extras, for example the "buildData"
        // detail put there by the list screen.
        buildGameFragment.setArguments(activity.getIntent().getExtras());
        fragments.add(buildGameFragment);
        fragments.add(new BuildChatFragment(detailView.getViewPager(), fragmentListener));
        fragments.add(new BuildHistoryFragment());
        detailView.setFragments(fragments);
    }

}
