/*
 * An empty animator listener; every callback keeps the adapter's default no-op behavior.
 */
package app.render;

import android.animation.AnimatorListenerAdapter;

public final class AnimEndListener extends AnimatorListenerAdapter {
}
