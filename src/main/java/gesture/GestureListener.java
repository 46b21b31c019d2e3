package gesture;

/**
 * Abstract listener for callbacks issued by gesture.GestureDetector
 */
public interface GestureListener {

    public void onDrag(float dx, float dy);

    /**
     * Velocities are in pixels per second and already negated relative to the finger's motion.
     */
    public void onFling(float startX, float startY, float velocityX, float velocityY);

    public void onScale(float scaleFactor, float focusX, float focusY);
    
}
