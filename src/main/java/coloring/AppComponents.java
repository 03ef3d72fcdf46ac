package coloring;

public abstract class AppComponents {
    /**
     * Built when this class is first loaded, so MainApplication.instance must already be set by
     * then.
     */
    public static final ReminderScheduler scheduler = new ReminderScheduler(NotificationHelper.getInstance());
}
