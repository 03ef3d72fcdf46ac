package coloring;

/**
 * Holds the one NotificationHelper; it is built when NotificationHelper.getInstance() first runs.
 */
final class BottomViewCallback {
    static final NotificationHelper INSTANCE = new NotificationHelper();
}
