package app.gamble;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.ralnoria.game.client.util.ImageLoader;
import com.ralnoria.lrjc.client.R;

/**
 * The "Me" page: the profile (or a login button when logged out), the gold and 元宝 balances, the
 * featured goods of the points shop and the rows that lead on (records, tasks, share, service,
 * about). Row taps reach the BetListener with the row's id.
 */
public class HomeUserinfoView extends BasePage {
    private ImageView avatarView;
    private TextView nameText;
    private TextView titleText;
    private TextView loginText;
    private TextView goldText;
    private TextView moneyText;
    private GridView goodsGrid;

    public HomeUserinfoView(Activity activity) {
        super(activity, true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_home_userinfo;
    }

    @Override
    public void initViews() {
        avatarView = (ImageView) rootView.findViewById(R.id.civ_user_avatar);
        nameText = (TextView) rootView.findViewById(R.id.tv_user_name);
        titleText = (TextView) rootView.findViewById(R.id.tv_user_title);
        loginText = (TextView) rootView.findViewById(R.id.tv_login);
        goldText = (TextView) rootView.findViewById(R.id.tv_user_gold);
        moneyText = (TextView) rootView.findViewById(R.id.tv_user_yuanbao);
        goodsGrid = (GridView) rootView.findViewById(R.id.gv_user_goods);
    }

    @Override
    public void bindListeners() {
        int[] ids = {R.id.tv_login, R.id.ll_user_money, R.id.ll_shop, R.id.ll_shangjin_record,
                R.id.ll_jc_record, R.id.ll_share, R.id.ll_about, R.id.ll_service};
        for (int id : ids) {
            rootView.findViewById(id).setOnClickListener(this);
        }
    }

    /**
     * Logged in: the profile shows; logged out: the login button shows and the balances read 0.
     */
    public void setLoginState(boolean loggedIn) {
        loginText.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        nameText.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        titleText.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        if (!loggedIn) {
            avatarView.setImageResource(R.mipmap.user_default_icon);
            setAccount("0", "0");
        }
    }

    public void setUserInfo(String name, String title, String imgUrl) {
        nameText.setText(name);
        titleText.setText(title);
        ImageLoader.displayImage(avatarView, imgUrl, R.mipmap.user_default_icon);
    }

    /**
     * @param balance gold
     * @param money   元宝
     */
    public void setAccount(String balance, String money) {
        goldText.setText(balance);
        moneyText.setText(money);
    }

    public void setAdapter(ListAdapter adapter) {
        goodsGrid.setAdapter(adapter);
    }
}
