package daterange;

/**
 * Asks the host to load the match counts of the month before or after the one shown.
 */
public interface DateRangeListener {
	void loadPreviousMonth();

	void loadNextMonth();
}
