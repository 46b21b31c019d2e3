/*
 * Shows a menu of three buttons whose clicks go to the inherited click handler; highlightMenu
 * marks the one matching a numeric type by its text color.
 */
package app.gamble;

import android.app.Activity;
import android.widget.Button;

import com.ralnoria.lrjc.client.R;

/**
 * 首页菜单
 */

public class HomeMenu extends BasePage {
    private Button lolButton;
    private Button dotaButton;
    private Button hsButton;

    public HomeMenu(Activity activity) {
        super(activity, true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_menu;
    }

    @Override
    public void initViews() {
        lolButton = (Button) rootView.findViewById(R.id.bt_menu_lol);
        dotaButton = (Button) rootView.findViewById(R.id.bt_menu_dota);
        hsButton = (Button) rootView.findViewById(R.id.bt_menu_hs);
    }

    @Override
    public void bindListeners() {
        lolButton.setOnClickListener(this);
        dotaButton.setOnClickListener(this);
        hsButton.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    /**
     * Values 1, 2 and 3 select the first, second and third button. For example, 2 turns the middle
     * button white and the other two text_name1_small, while any other value leaves all three
     * unhighlighted.
     */
    public void highlightMenu(int gameType) {
        setButtonSelected(lolButton, 1 == gameType);
        setButtonSelected(dotaButton, 2 == gameType);
        setButtonSelected(hsButton, 3 == gameType);
    }

    /**
     * Selection is shown only by text color; no selected state is set on the view.
     */
    private void setButtonSelected(Button button, boolean selected) {
        button.setTextColor(selected ? context.getResources().getColor(R.color.white) :
                context.getResources().getColor(R.color.text_name1_small));
    }
}
