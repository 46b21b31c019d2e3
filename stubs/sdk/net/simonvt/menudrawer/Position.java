// Stand-in for MenuDrawer's Position (net.simonvt.menudrawer 3.0.x): the side the menu comes from.
package net.simonvt.menudrawer;

public enum Position {
	LEFT, TOP, RIGHT, BOTTOM, START, END
}
