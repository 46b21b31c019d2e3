/*
 * Full-height page with three game buttons, bt_lol, bt_dota and bt_hs. Each tap reaches the
 * BetListener through BasePage.onClick as onViewClick(id, 0), so the host tells the chosen game
 * apart by the view id alone.
 */
package app.gamble;

import android.app.Activity;
import android.widget.Button;

import com.ralnoria.lrjc.client.R;

/**
 * 首次启动选择游戏
 */
public class FirstLaunchView extends BasePage {
    private Button lolButton;
    private Button dotaButton;
    private Button hsButton;

    public FirstLaunchView(Activity activity) {
        super(activity, true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_game;
    }

    @Override
    public void initViews() {
        lolButton = (Button) rootView.findViewById(R.id.bt_lol);
        dotaButton = (Button) rootView.findViewById(R.id.bt_dota);
        hsButton = (Button) rootView.findViewById(R.id.bt_hs);
    }

    @Override
    public void bindListeners() {
        lolButton.setOnClickListener(this);
        dotaButton.setOnClickListener(this);
        hsButton.setOnClickListener(this);
    }
}
