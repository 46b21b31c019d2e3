// Stand-in for net.simonvt.menudrawer.MenuDrawer 3.0.x (the served AAR lacks the obfuscated members m(), a(), s() and
// a(Parcelable) the app calls): a layout that puts the activity's content over a side menu; toggling the menu shows it
// beside the content, shifted by the menu size. No drag gestures; the touch mode is only kept.
package net.simonvt.menudrawer;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MenuDrawer extends FrameLayout {
	public enum Type {
		BEHIND, STATIC, OVERLAY
	}

	public static final int MENU_DRAG_CONTENT = 0;
	public static final int MENU_DRAG_WINDOW = 1;
	public static final int TOUCH_MODE_NONE = 0;
	public static final int TOUCH_MODE_BEZEL = 1;
	public static final int TOUCH_MODE_FULLSCREEN = 2;

	private static final String STATE_OPEN = "net.simonvt.menudrawer.open";

	private final FrameLayout menuContainer;
	private final FrameLayout contentContainer;
	private final Position position;
	private int menuSize;
	private boolean open;
	private int touchMode = TOUCH_MODE_BEZEL;
	private boolean dropShadowEnabled = true;
	private int dropShadowColor;
	private boolean drawerIndicatorEnabled;

	private MenuDrawer(Activity activity, Position position) {
		super(activity);
		this.position = position;
		menuContainer = new FrameLayout(activity);
		contentContainer = new FrameLayout(activity);
		addView(menuContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT, position == Position.RIGHT || position == Position.END
						? Gravity.RIGHT : Gravity.LEFT));
		addView(contentContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		menuContainer.setVisibility(View.GONE);
	}

	/**
	 * Puts a drawer into the activity's content view; what the activity showed so far becomes the
	 * drawer's content.
	 */
	public static MenuDrawer attach(Activity activity, Type type, Position position, int dragMode) {
		MenuDrawer drawer = new MenuDrawer(activity, position);
		ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
		while (root.getChildCount() > 0) {
			View child = root.getChildAt(0);
			root.removeViewAt(0);
			drawer.contentContainer.addView(child);
		}
		root.addView(drawer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		return drawer;
	}

	public void setContentView(View view) {
		if (view.getParent() == contentContainer) {
			return;
		}
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		contentContainer.removeAllViews();
		contentContainer.addView(view);
	}

	public void setMenuView(View view) {
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		menuContainer.removeAllViews();
		menuContainer.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setMenuSize(int size) {
		menuSize = size;
		menuContainer.getLayoutParams().width = size;
		menuContainer.requestLayout();
		show();
	}

	/** toggleMenu */
	public void m() {
		open = !open;
		show();
	}

	/** isMenuVisible */
	public boolean a() {
		return open;
	}

	/** saveState */
	public Parcelable s() {
		Bundle state = new Bundle();
		state.putBoolean(STATE_OPEN, open);
		return state;
	}

	/** restoreState */
	public void a(Parcelable state) {
		if (state instanceof Bundle) {
			open = ((Bundle) state).getBoolean(STATE_OPEN);
			show();
		}
	}

	public View getMenuView() {
		return menuContainer.getChildCount() > 0 ? menuContainer.getChildAt(0) : null;
	}

	public void setTouchMode(int mode) {
		touchMode = mode;
	}

	public int getTouchMode() {
		return touchMode;
	}

	public void setDropShadowEnabled(boolean enabled) {
		dropShadowEnabled = enabled;
	}

	public void setDropShadowColor(int color) {
		dropShadowColor = color;
	}

	public void setDrawerIndicatorEnabled(boolean enabled) {
		drawerIndicatorEnabled = enabled;
	}

	private void show() {
		menuContainer.setVisibility(open ? View.VISIBLE : View.GONE);
		int shift = position == Position.RIGHT || position == Position.END ? -menuSize : menuSize;
		contentContainer.setTranslationX(open ? shift : 0);
	}
}
