/*
 * Keyframe with no keyframe list whose value comes from its callback: getValue passes the stored
 * object as both arguments to resolveValue, and progress is reported as 1 whatever
 * setCurrentProgress stored.
 */
package app.transform;

import app.network.ValueCallback2;
import app.value.KeyframeValue;

import java.util.Collections;

/** ValueCallback<?> value 不变化 */
public final class StaticKeyframe extends Keyframe {
    public final Object value;

    public StaticKeyframe(final ValueCallback2 callback, final Object object) {
        super(Collections.emptyList());
        this.setValueCallback(callback);
        this.value = object;
    }

    @Override
    public final void dispose() {
        // Disposal reaches the parent only when a callback is set.
        if (this.valueCallback != null) {
            super.dispose();
        }

    }

    @Override
    public final Object getValue() {
        ValueCallback2 callback = this.valueCallback;
        return callback.resolveValue(this.value, this.value);
    }

    @Override
    public final void setCurrentProgress(float progress) {
        this.progress = progress;
    }

    @Override
    public final float getProgress() {
        return 1.0F;
    }

    @Override
    public final Object getValueAtProgress(KeyframeValue frame, float progress) {
        // Ignores the frame and progress and returns the callback-resolved value.
        return this.getValue();
    }

}
