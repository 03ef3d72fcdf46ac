/*
 * Picks the EGL configuration for the GL surface from configs with at least 4 bits per color
 * channel and renderable-type bit 4. Among matches that have at least 16 depth bits, it remembers
 * the first RGB565 config without alpha, the first RGBA8888 config, and the first RGBA8888 config
 * with 4 or more samples. It returns them in the reverse of that order of preference.
 */
package app.render;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

public final class EglConfigChooser implements GLSurfaceView.EGLConfigChooser {
    /**
     * Scratch slot reused by every getConfigAttrib query.
     */
    public final int[] configValue = new int[1];
    public final int[] configSpec = {EGL10.EGL_RED_SIZE, 4, EGL10.EGL_GREEN_SIZE, 4, EGL10.EGL_BLUE_SIZE, 4, EGL10.EGL_RENDERABLE_TYPE, 4, EGL10.EGL_NONE};

    /**
     * Returns the attribute's value, or 0 when the query fails, so a failed depth query makes a
     * config look depth-less and it is skipped.
     */
    public final int getConfigAttrib(EGL10 egl10, EGLDisplay display, EGLConfig config, int attribute) {
        return egl10.eglGetConfigAttrib(display, config, attribute, this.configValue) ? this.configValue[0] : 0;
    }

    @Override
    public final EGLConfig chooseConfig(EGL10 egl10, EGLDisplay display) {
        int index;
        EGLConfig rgba8888Config;
        EGLConfig nextBestConfig;
        EGLConfig savedRgba8888Config = null;
        int[] numConfigs = new int[1];
        // The first call passes no array and only counts the matches; the second call fills an
        // array of that size.
        egl10.eglChooseConfig(display, this.configSpec, null, 0, numConfigs);
        int configCount = numConfigs[0];
        if (configCount <= 0) {
            throw new IllegalArgumentException("No configs match configSpec");
        }
        EGLConfig[] configs = new EGLConfig[configCount];
        egl10.eglChooseConfig(display, this.configSpec, configs, configCount, numConfigs);
        EGLConfig bestConfig = null;
        int nextIndex = 0;
        EGLConfig multisampleConfig = null;
        while (true) {
            int currentIndex = nextIndex;
            rgba8888Config = savedRgba8888Config;
            if (currentIndex >= configCount) {
                break;
            }
            EGLConfig candidate = configs[currentIndex];
            int depthSize = getConfigAttrib(egl10, display, candidate, EGL10.EGL_DEPTH_SIZE);
            int stencilSize = getConfigAttrib(egl10, display, candidate, EGL10.EGL_STENCIL_SIZE);
            // Configs with fewer than 16 depth bits are passed over without changing any
            // remembered choice.
            if (depthSize < 16 || stencilSize < 0) {
                nextBestConfig = bestConfig;
                index = currentIndex;
            } else {
                int redSize = getConfigAttrib(egl10, display, candidate, EGL10.EGL_RED_SIZE);
                int greenSize = getConfigAttrib(egl10, display, candidate, EGL10.EGL_GREEN_SIZE);
                int blueSize = getConfigAttrib(egl10, display, candidate, EGL10.EGL_BLUE_SIZE);
                int alphaSize = getConfigAttrib(egl10, display, candidate, EGL10.EGL_ALPHA_SIZE);
                // Takes the first config with exactly 5/6/5 color bits and no alpha, but only
                // while bestConfig is still empty.
                if (bestConfig == null && redSize == 5 && greenSize == 6 && blueSize == 5 && alphaSize == 0) {
                    bestConfig = candidate;
                }
                if (rgba8888Config == null && redSize == 8 && greenSize == 8 && blueSize == 8 && alphaSize == 8) {
                    rgba8888Config = candidate;
                }
                // A config counts as multisampled with either 1 sample buffer and at least 4
                // samples, or 1 coverage buffer and at least 4 coverage samples. Both cases also
                // need exact 8/8/8/8 color and no earlier multisample pick.
                int sampleBuffers = getConfigAttrib(egl10, display, candidate, EGL10.EGL_SAMPLE_BUFFERS);
                int samples = getConfigAttrib(egl10, display, candidate, EGL10.EGL_SAMPLES);
                // 12512 / 12513: EGL_COVERAGE_BUFFERS_NV / EGL_COVERAGE_SAMPLES_NV
                if ((multisampleConfig != null || sampleBuffers != 1 || samples < 4 || redSize != 8 || greenSize != 8 || blueSize != 8 || alphaSize != 8) && (getConfigAttrib(egl10, display, candidate, 12512) != 1 || getConfigAttrib(egl10, display, candidate, 12513) < 4 || multisampleConfig != null || redSize != 8 || greenSize != 8 || blueSize != 8 || alphaSize != 8)) {
                    EGLConfig unchangedConfig = bestConfig;
                    index = currentIndex;
                    savedRgba8888Config = rgba8888Config;
                    nextBestConfig = unchangedConfig;
                } else {
                    index = currentIndex;
                    savedRgba8888Config = rgba8888Config;
                    nextBestConfig = candidate;
                    multisampleConfig = candidate;
                }
            }
            EGLConfig pendingConfig = nextBestConfig;
            savedRgba8888Config = rgba8888Config;
            bestConfig = pendingConfig;
            nextIndex = index + 1;
        }
        // Final preference is multisample, then RGBA8888, then the RGB565 choice; the result is
        // null when none of the three was found.
        if (multisampleConfig != null) {
            bestConfig = multisampleConfig;
        } else if (rgba8888Config != null) {
            bestConfig = rgba8888Config;
        }
        return bestConfig;
    }
}
