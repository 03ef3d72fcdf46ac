package listener;

/**
 * Listener of the bottom bar (BottomView.setListener). The item click listener casts it to
 * BottomCallbackImpl and reads the fragment it holds; no method is called through it.
 */
public interface BottomViewCallback {
}
