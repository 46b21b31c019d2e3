package listener;

/**
 * Tells the host whether its submit button may be enabled.
 */
public interface ButtonStateListener {
	void onButtonStateChanged(boolean isEnabled);
}
