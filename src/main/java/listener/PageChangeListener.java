package listener;

/**
 * Tells the home screen which tab of its pager is showing.
 */
public interface PageChangeListener {
	void onPageChanged(int position);
}
