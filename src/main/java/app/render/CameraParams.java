/*
 * Renders the game's cubes with OpenGL ES 2.0 as the surface view's renderer, and on request also
 * captures a 512 × 512 thumbnail bitmap. onSurfaceCreated builds the shader program, the cube
 * texture and an offscreen framebuffer, then loads the game. onSurfaceChanged records the view
 * size. onDrawFrame may first run the capture pass and then always draws the on-screen pass
 * through drawScene. setZoom and setPan, called from the animation listeners, change the zoom and
 * pan that each frame reads, and they mark the shared camera dirty so drawScene rebuilds the view
 * and combined matrices.
 */
package app.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.opengl.Matrix;
import android.util.Log;
import android.view.View;

import com.elremex.pixel3d.ThreeDSurfaceView;

import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Iterator;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.reflect.AbTestConfig;
import task.ViewTask;
import gl.VertexBuffer;
import model.Cube;
import scene.Game;
import scene.Rotation;
import app.util.ScreenUtils;

public final class CameraParams implements GLSurfaceView.Renderer {
    /**
     * When true, the next onDrawFrame renders the offscreen thumbnail pass before the normal pass;
     * that pass sets it back to false.
     */
    public boolean capturing;
    public Bitmap pixelBitmap;
    public final ThreeDSurfaceView view;
    /**
     * Scene scale applied to every cube's model matrix; setZoom keeps it at most 3.5, and at least
     * 1.0 unless the caller allows less.
     */
    public float zoom = 1.0f;
    public volatile float[] viewMatrix = new float[16];
    public volatile float[] projectionMatrix = new float[16];
    /**
     * Projection times view; drawScene recomputes it only while the camera is dirty, and each
     * cube's MVP is this times the cube's model matrix.
     */
    public volatile float[] mvpMatrix = new float[16];
    public int programId;
    public int textureId;
    /**
     * Backing array of pixelBuf, so glReadPixels through pixelBuf fills this array;
     * onSurfaceCreated sizes it to 512 × 512 = 262144.
     */
    public int[] pixelBuffer;
    public int uMvpLocation;
    public int uTextureLocation;
    public int aPositionLocation;
    public int aColorLocation;
    public int aTexCoordLocation;
    public int fScaleLocation;
    public int vGrayLocation;
    public int bChosenLocation;
    public int bWrongLocation;
    public int bCorrectLocation;
    public int vTexTransLocation;
    public int bThumbnailLocation;
    /**
     * Pan offsets stored by setPan, clamped to [-1, 1] for X and to ±height/width for Y;
     * onDrawFrame rebuilds the projection from them every frame.
     */
    public float touchX;
    public float touchY;
    public int viewWidth;
    public int viewHeight;
    public int halfWidth;
    public boolean started = false;
    public IntBuffer pixelBuf;
    public int[] backPixels;
    /**
     * Capture output with its rows flipped top to bottom, then copied into pixelBitmap.
     */
    public int[] flippedPixels;
    public final int[] framebufferId = new int[1];
    public final int[] renderbufferId = new int[1];
    /**
     * Only index 0 is used, as the color attachment of the offscreen framebuffer.
     */
    public final int[] depthTextureId = new int[2];

    public CameraParams(ThreeDSurfaceView threeDSurfaceView) {
        System.currentTimeMillis();
        this.capturing = false;
        this.view = threeDSurfaceView;
    }

    public final void drawScene(boolean thumbnail) {
        // Clears color and depth (GL_COLOR_BUFFER_BIT | GL_DEPTH_BUFFER_BIT) first, so the early
        // return below still leaves a cleared frame.
        GLES20.glClear(16640);
        Rotation camera = this.view.getCamera();
        // The view and combined matrices are rebuilt only when something has marked the camera
        // dirty; a projection change that does not set dirty is not picked up here.
        if (camera.dirty) {
            Matrix.setLookAtM(this.viewMatrix, 0, camera.eyeX, camera.eyeY, camera.eyeZ, camera.centerX, camera.centerY, camera.centerZ, camera.upX, camera.upY, camera.upZ);
            Matrix.multiplyMM(this.mvpMatrix, 0, this.projectionMatrix, 0, this.viewMatrix, 0);
            camera.dirty = false;
        }
        GLES20.glUseProgram(this.programId);
        // Uniform and attribute locations are looked up again on every draw and stored in fields;
        // each drawn cube then gets copies of the uniform handles.
        this.uMvpLocation = GLES20.glGetUniformLocation(this.programId, "u_MVPMatrix");
        this.uTextureLocation = GLES20.glGetUniformLocation(this.programId, "u_Texture");
        this.aPositionLocation = GLES20.glGetAttribLocation(this.programId, "a_Position");
        this.aColorLocation = GLES20.glGetAttribLocation(this.programId, "a_Color");
        this.aTexCoordLocation = GLES20.glGetAttribLocation(this.programId, "a_TexCoordinate");
        this.fScaleLocation = GLES20.glGetUniformLocation(this.programId, "f_Scale");
        this.vGrayLocation = GLES20.glGetUniformLocation(this.programId, "v_Gray");
        this.bChosenLocation = GLES20.glGetUniformLocation(this.programId, "b_Chosen");
        this.bWrongLocation = GLES20.glGetUniformLocation(this.programId, "b_Wrong");
        this.bCorrectLocation = GLES20.glGetUniformLocation(this.programId, "b_Correct");
        this.vTexTransLocation = GLES20.glGetUniformLocation(this.programId, "v_TexTrans");
        this.bThumbnailLocation = GLES20.glGetUniformLocation(this.programId, "b_Thumbnail");
        // Binds the cube texture to texture unit 0 and points u_Texture at that unit.
        GLES20.glActiveTexture(33984);
        GLES20.glBindTexture(3553, this.textureId);
        GLES20.glUniform1i(this.uTextureLocation, 0);
        ArrayList cubes = this.view.getGame().cubes;
        float scale = this.zoom;
        VertexBuffer vertexBuffer = Game.vertexBuffer;
        // Without the game's shared vertex buffer, nothing is drawn and no attribute state is set.
        if (vertexBuffer == null) {
            return;
        }
        // Interleaved float layout: 3 position floats at byte 0, 4 color floats at byte 12 (3 ×
        // 4), and 2 texture floats at byte 28 (12 + 4 × 4); the stride comes from the buffer.
        GLES20.glBindBuffer(34962, vertexBuffer.bufferId);
        GLES20.glEnableVertexAttribArray(this.aPositionLocation);
        GLES20.glVertexAttribPointer(this.aPositionLocation, 3, 5126, false, Game.vertexBuffer.stride, 0);
        GLES20.glEnableVertexAttribArray(this.aColorLocation);
        GLES20.glVertexAttribPointer(this.aColorLocation, 4, 5126, false, Game.vertexBuffer.stride, 12);
        GLES20.glEnableVertexAttribArray(this.aTexCoordLocation);
        GLES20.glVertexAttribPointer(this.aTexCoordLocation, 2, 5126, false, Game.vertexBuffer.stride, 28);
        // Maps zoom onto 0..1 for the shader: zoom 1.0 gives 0, zoom 2.25 gives 0.5, and zoom 3.5
        // gives 1.0.
        GLES20.glUniform1f(this.fScaleLocation, (this.zoom - 1.0f) / 2.5f);
        GLES20.glUniform1i(this.bThumbnailLocation, thumbnail ? 1 : 0);
        for (int i = 0; i < cubes.size(); i++) {
            Cube cube = (Cube) cubes.get(i);
            // In game mode 2 only cubes marked correct are drawn; in every other mode all cubes
            // are drawn.
            if (cube.correct || this.view.getGameMode().mode != 2) {
                int mvpHandle = this.uMvpLocation;
                int grayHandle = this.vGrayLocation;
                int chosenHandle = this.bChosenLocation;
                int wrongHandle = this.bWrongLocation;
                int correctHandle = this.bCorrectLocation;
                int texTransHandle = this.vTexTransLocation;
                cube.mvpHandle = mvpHandle;
                cube.grayHandle = grayHandle;
                cube.chosenHandle = chosenHandle;
                cube.wrongHandle = wrongHandle;
                cube.correctHandle = correctHandle;
                cube.texTransHandle = texTransHandle;
                float[] sceneMatrix = this.mvpMatrix;
                float[] modelMatrix = cube.modelMatrix;
                // scaleM followed by translateM also multiplies the position by zoom, so at zoom 2
                // a cube at (1, 0, 0) lands at (2, 0, 0) and the cubes spread apart as they grow.
                Matrix.setIdentityM(modelMatrix, 0);
                Matrix.scaleM(modelMatrix, 0, scale, scale, scale);
                Matrix.translateM(modelMatrix, 0, cube.posX, cube.posY, cube.posZ);
                Matrix.multiplyMM(cube.mvpMatrix, 0, sceneMatrix, 0, cube.modelMatrix, 0);
                GLES20.glUniformMatrix4fv(cube.mvpHandle, 1, false, cube.mvpMatrix, 0);
                GLES20.glUniform2f(cube.texTransHandle, cube.texTrans[0], cube.texTrans[1]);
                GLES20.glUniform4fv(cube.grayHandle, 1, cube.grayColor, 0);
                GLES20.glUniform1i(cube.chosenHandle, cube.chosen ? 1 : 0);
                GLES20.glUniform1i(cube.wrongHandle, cube.wrong ? 1 : 0);
                GLES20.glUniform1i(cube.correctHandle, cube.correct ? 1 : 0);
                // Every cube draws the same 36 vertices (12 triangles) from the start of the
                // buffer; only the uniforms differ from cube to cube.
                GLES20.glDrawArrays(4, 0, 36);
            }
        }
        // Unbinds the array buffer so later GL calls do not read from it.
        GLES20.glBindBuffer(34962, 0);
    }

    /**
     * Clamps zoom to at most 3.5, and to at least 1.0 unless allowBelowOne is set. Passing the
     * current value does nothing. Any change clears each cube's boundingBox.
     */
    public final void setZoom(float value, boolean allowBelowOne) {
        if (value != this.zoom) {
            this.zoom = value;
            if (this.zoom > 3.5f) {
                this.zoom = 3.5f;
            }
            if (this.zoom < 1.0f && !allowBelowOne) {
                this.zoom = 1.0f;
            }
            ThreeDSurfaceView threeDSurfaceView = this.view;
            // The camera gets the clamped zoom, not the requested value.
            threeDSurfaceView.getCamera().zoom = this.zoom;
            Iterator it = threeDSurfaceView.getGame().cubes.iterator();
            while (it.hasNext()) {
                ((Cube) it.next()).boundingBox = null;
            }
        }
    }

    /**
     * Clamps the pan and rebuilds the orthographic projection. On a 1080 × 1920 view the aspect is
     * 1920 / 1080 ≈ 1.778, so touchY is held in [-1.778, 1.778]. With touchX = 0.5 the window runs
     * from -1.5 to 0.5, which shifts the scene's origin right of center.
     */
    public final void setPan(float x, float y) {
        this.touchX = x;
        this.touchY = y;
        float aspect = (float) this.viewHeight / this.viewWidth;
        this.touchX = Math.min(1.0f, Math.max(-1.0f, this.touchX));
        this.touchY = Math.min(aspect, Math.max(-aspect, this.touchY));
        Matrix.orthoM(this.projectionMatrix, 0, -1.0f - this.touchX, 1.0f - this.touchX, this.touchY - aspect, this.touchY + aspect, 1.0f, 100.0f);
        // Setting dirty makes the next drawScene multiply the new projection into mvpMatrix.
        this.view.getCamera().dirty = true;
    }

    @Override
    public final void onDrawFrame(GL10 gl10) {
        System.currentTimeMillis();
        // The first frame posts a ViewTask to the view exactly once; started stops later frames
        // from posting it again.
        if (!this.started) {
            this.started = true;
            View surface = this.view;
            surface.post(new ViewTask(surface, 16));
        }
        if (this.capturing) {
            int pixel;
            // Renders into the 512 × 512 offscreen target, with the texture from onSurfaceCreated
            // as color attachment 0 and the renderbuffer as depth.
            GLES20.glViewport(0, 0, 512, 512);
            GLES20.glBindFramebuffer(36160, this.framebufferId[0]);
            GLES20.glFramebufferTexture2D(36160, 36064, 3553, this.depthTextureId[0], 0);
            GLES20.glFramebufferRenderbuffer(36160, 36096, 36161, this.renderbufferId[0]);
            // Zoom and eye are saved so the capture's fixed viewpoint can be undone after the
            // pass.
            float savedZoom = this.zoom;
            float savedEyeX = this.view.getCamera().eyeX;
            float savedEyeY = this.view.getCamera().eyeY;
            float savedEyeZ = this.view.getCamera().eyeZ;
            // The capture uses zoom 1.0 and eye (-30, 30, 30). That eye's squared distance from
            // the origin is 3 × 900 = 2700, the same distance the spin and transform listeners
            // keep.
            setZoom(1.0f, false);
            this.view.getCamera().setEye(-30.0f, 30.0f, 30.0f);
            this.view.getCamera().dirty = true;
            // Half-width of the square capture window: gridSize / 31, rounded to three decimals. A
            // gridSize of 31 gives 1.0, and a gridSize of 20 gives 0.645.
            float extent = ((float) Math.round((((float) this.view.getGame().gridSize) / 31.0f) * 1000.0f)) / 1000.0f;
            Matrix.orthoM(this.projectionMatrix, 0, -extent, extent, -extent, extent, 1.0f, 100.0f);
            // dirty was set just above, so drawScene rebuilds mvpMatrix from this capture
            // projection.
            drawScene(true);
            try {
                // Rewinds the buffer so glReadPixels writes from index 0 of pixelBuffer.
                this.pixelBuf.position(0);
                GLES20.glReadPixels(0, 0, 512, 512, 6408, 5121, this.pixelBuf);
                for (int row = 0; row < 512; row++) {
                    for (int col = 0; col < 512; col++) {
                        // The mask -16711936 (0xFF00FF00) keeps bytes 3 and 1 while bytes 0 and 2
                        // trade places, so 0x11223344 becomes 0x11443322; sign extension from >>
                        // is masked off.
                        pixel = this.pixelBuffer[(row * 512) + col];
                        // Swap red and blue, then flip vertically; white pixels take the background pixel
                        pixel = ((pixel & -16711936) | ((pixel << 16) & 16711680)) | ((pixel >> 16) & 255);
                        // The test is on the converted value; -1 means all four bytes are 0xFF.
                        if (pixel == -1) {
                            int[] pixels = this.flippedPixels;
                            int target = ((511 - row) * 512) + col;
                            pixels[target] = this.backPixels[target];
                        } else {
                            this.flippedPixels[((511 - row) * 512) + col] = pixel;
                        }
                    }
                }
                // setPixels needs pixelBitmap to be a mutable bitmap of at least 512 × 512. Any
                // exception in this block is caught, and the pass still restores its state
                // afterwards.
                this.pixelBitmap.setPixels(this.flippedPixels, 0, 512, 0, 0, 512, 512);
            } catch (Exception e) {
                e.printStackTrace();
                e.getMessage();
            }
            // Returns to the default framebuffer before restoring zoom and eye and drawing on
            // screen.
            GLES20.glBindFramebuffer(36160, 0);
            setZoom(savedZoom, false);
            this.view.getCamera().setEye(savedEyeX, savedEyeY, savedEyeZ);
            this.view.getCamera().dirty = true;
            this.capturing = false;
            ThreeDSurfaceView surfaceView = this.view;
            // When the capture was requested with busy set, the bitmap and orderData go to
            // threeManager.postThumbnail and busy is cleared.
            if (surfaceView.busy) {
                surfaceView.threeManager.postThumbnail(surfaceView.renderer.pixelBitmap, surfaceView.orderData);
                surfaceView.busy = false;
            }
            surfaceView.needsSync = false;
        }
        // The on-screen pass runs on every frame, including right after a capture, using the full
        // view size and the pan projection.
        GLES20.glViewport(0, 0, this.viewWidth, this.viewHeight);
        float aspect = (float) this.viewHeight / this.viewWidth;
        Matrix.orthoM(this.projectionMatrix, 0, -1.0f - this.touchX, 1.0f - this.touchX, this.touchY - aspect, this.touchY + aspect, 1.0f, 100.0f);
        drawScene(false);
    }

    @Override
    public final void onSurfaceChanged(GL10 gl10, int width, int height) {
        // Sets a white clear color; the new size is stored for the viewport and aspect that every
        // later frame uses.
        GLES20.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
        GLES20.glViewport(0, 0, width, height);
        GLES20.glClear(16640);
        this.viewWidth = width;
        this.viewHeight = height;
        this.halfWidth = width / 2;
        // Marks the camera dirty so the next drawScene recomputes mvpMatrix with the projection
        // for the new aspect.
        this.view.getCamera().dirty = true;
    }

    @Override
    public final void onSurfaceCreated(GL10 gl10, EGLConfig config) {
        GLES20.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
        // Enables back-face culling and depth testing.
        GLES20.glEnable(2884);
        GLES20.glEnable(2929);
        // Shader sources come from two raw resources and are compiled by
        // AbTestConfig.compileShader as a vertex shader and a fragment shader.
        String vertexSource = ScreenUtils.readRawText(this.view.getContext(), 2131820549);
        String fragmentSource = ScreenUtils.readRawText(this.view.getContext(), 2131820548);
        int vertexShader = AbTestConfig.compileShader(35633, vertexSource);
        int fragmentShader = AbTestConfig.compileShader(35632, fragmentSource);
        String[] attributes = new String[]{"a_Position", "a_Color", "a_TexCoordinate"};
        int glCreateProgram = GLES20.glCreateProgram();
        if (glCreateProgram != 0) {
            GLES20.glAttachShader(glCreateProgram, vertexShader);
            GLES20.glAttachShader(glCreateProgram, fragmentShader);
            // Attribute indices 0, 1 and 2 are bound before linking, because bindings take effect
            // only at link time.
            for (int i = 0; i < 3; i++) {
                GLES20.glBindAttribLocation(glCreateProgram, i, attributes[i]);
            }
            GLES20.glLinkProgram(glCreateProgram);
            int[] linkStatus = new int[1];
            GLES20.glGetProgramiv(glCreateProgram, 35714, linkStatus, 0);
            // A failed link is logged, the program is deleted and the id is reset to 0, which the
            // check below turns into a RuntimeException. A 0 from glCreateProgram fails the same
            // way.
            if (linkStatus[0] == 0) {
                Log.e("ShaderHelper", "Error compiling program: " + GLES20.glGetProgramInfoLog(glCreateProgram));
                GLES20.glDeleteProgram(glCreateProgram);
                glCreateProgram = 0;
            }
        }
        if (glCreateProgram == 0) {
            throw new RuntimeException("Error creating program.");
        }
        this.programId = glCreateProgram;
        Context context = this.view.getContext();
        int[] textureHandle = new int[1];
        GLES20.glGenTextures(1, textureHandle, 0);
        if (textureHandle[0] == 0) {
            throw new RuntimeException("Error generating texture name.");
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inScaled = false keeps the bitmap at its stored pixel size instead of scaling it for
        // screen density.
        options.inScaled = false;
        Bitmap decodeResource = BitmapFactory.decodeResource(context.getResources(), 2131165533, options);
        GLES20.glBindTexture(3553, textureHandle[0]);
        GLES20.glTexParameteri(3553, 10241, 9729);
        GLES20.glTexParameteri(3553, 10240, 9729);
        GLUtils.texImage2D(3553, 0, decodeResource, 0);
        // GL holds its own copy after texImage2D, so the bitmap can be recycled right away.
        decodeResource.recycle();
        this.textureId = textureHandle[0];
        ThreeDSurfaceView threeDSurfaceView = this.view;
        // The game is flagged GL-ready before load; when load returns true, the game's colors are
        // posted to threeManager.
        threeDSurfaceView.game.glReady = true;
        if (threeDSurfaceView.game.load(threeDSurfaceView.getContext())) {
            threeDSurfaceView.threeManager.postResults(threeDSurfaceView.game.colors);
            // A completed game with orderData requests a thumbnail by setting capturing and busy
            // and requesting a frame. The capture runs in a later onDrawFrame, after this method
            // returns and the buffers below exist.
            if (threeDSurfaceView.game.completed && threeDSurfaceView.orderData != null) {
                threeDSurfaceView.orderData.isFinish = true;
                threeDSurfaceView.renderer.capturing = true;
                threeDSurfaceView.busy = true;
                threeDSurfaceView.requestRender();
            }
        }
        // 512 × 512 = 262144 ints each for the readback and the flipped copy; pixelBuf wraps
        // pixelBuffer, so the two share storage.
        this.pixelBuffer = new int[262144];
        this.flippedPixels = new int[262144];
        this.pixelBuf = IntBuffer.wrap(this.pixelBuffer);
        // Objects left from an earlier call are deleted before new ids are generated.
        if (this.framebufferId[0] > 0) {
            GLES20.glDeleteFramebuffers(1, this.framebufferId, 0);
        }
        if (this.renderbufferId[0] > 0) {
            GLES20.glDeleteRenderbuffers(1, this.renderbufferId, 0);
        }
        if (this.depthTextureId[0] > 0) {
            GLES20.glDeleteTextures(1, this.depthTextureId, 0);
        }
        GLES20.glGenFramebuffers(1, this.framebufferId, 0);
        GLES20.glGenRenderbuffers(1, this.renderbufferId, 0);
        GLES20.glGenTextures(1, this.depthTextureId, 0);
        int framebuffer = this.framebufferId[0];
        int renderbuffer = this.renderbufferId[0];
        int colorTexture = this.depthTextureId[0];
        GLES20.glBindRenderbuffer(36161, renderbuffer);
        // 512 × 512 depth storage in GL_DEPTH_COMPONENT16 format for the capture pass.
        GLES20.glRenderbufferStorage(36161, 33189, 512, 512);
        GLES20.glFramebufferRenderbuffer(36160, 36096, 36161, this.renderbufferId[0]);
        GLES20.glBindRenderbuffer(36161, 0);
        GLES20.glBindTexture(3553, this.depthTextureId[0]);
        // Allocates a 512 × 512 RGBA texture with no initial data, which onDrawFrame attaches as
        // the capture's color target; linear filtering and edge clamping follow.
        GLES20.glTexImage2D(3553, 0, 6408, 512, 512, 0, 6408, 5121, null);
        GLES20.glTexParameterf(3553, 10241, 9729.0f);
        GLES20.glTexParameterf(3553, 10240, 9729.0f);
        GLES20.glTexParameterf(3553, 10242, 33071.0f);
        GLES20.glTexParameterf(3553, 10243, 33071.0f);
    }
}
