/*
 * Parent-side contract for WatermarkDialogFragment: notice of closing or cancelling, and a request
 * to run the reward.
 */
package ui;

public interface WatermarkDialogCallback {
    void onCancelled();

    void onRewardRequested();
}
