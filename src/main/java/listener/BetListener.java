package listener;

/**
 * Click callback of the view holders in app.gamble: the view id, and an index or amount where the
 * view has one (0 otherwise).
 */
public interface BetListener {
	void onViewClick(int id, int arg);
}
