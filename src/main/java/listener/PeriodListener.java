package listener;

/**
 * Lets the BuJin period fragments hide the detail page's header and footer.
 */
public interface PeriodListener {
	void hideHeader();

	void hideFooter();
}
