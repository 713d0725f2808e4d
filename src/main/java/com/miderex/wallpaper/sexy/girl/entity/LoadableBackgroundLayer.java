/*
 * Draws one textured quad as a background layer. init frees any earlier GL objects, then builds a
 * quad mesh and index buffer and loads the background shader. It picks a texture from the
 * userSettingsBackgroundImage preference: the bundled compressed image for "default", nothing at
 * all for "null", or a user image otherwise, and it also sets the GL clear colour from a
 * preference. set supplies position, size and parallax, onOffsetChanged turns the model's scroll
 * offset into a horizontal shift, and draw feeds all of these to the shader as uniforms.
 */
package com.miderex.wallpaper.sexy.girl.entity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.preference.PreferenceManager;
import android.util.Log;

import com.miderex.wallpaper.sexy.girl.aika2015.R;
import com.miderex.wallpaper.sexy.girl.model.Model;
import com.miderex.wallpaper.sexy.girl.tools.BitmapTools;
import com.miderex.wallpaper.sexy.girl.tools.GLTools;
import com.miderex.wallpaper.sexy.girl.tools.ShaderProgram;
import com.miderex.wallpaper.sexy.girl.tools.Texture;
import com.miderex.wallpaper.sexy.girl.tools.VertexBufferObject;

import javax.microedition.khronos.opengles.GL10;

public class LoadableBackgroundLayer implements IEntity {

    private final Context context;
    private final Model model;
    public float positionX, positionY, sizeX, sizeY;
    /**
     * Parallax factors from set. Only paralaxX affects this layer, since the vertical shift is
     * always 0.
     */
    private float paralaxX, paralaxY;

    private boolean drawBackground = true;

    private Bitmap settingsBackgroundBitmap;

    private SharedPreferences sharedPreferences;

    /**
     * Shift sent as the shader's offset uniform, recomputed by onOffsetChanged.
     */
    private final float[] settingsOffset = new float[2];

    private String settingsLastLoadedPath = "";

    /**
     * RGBA filled by GLTools.loadColor. Only the first three values reach the clear colour, whose
     * alpha is fixed at 1.
     */
    private float[] settingsBackgroundColor = new float[4];

    private int finalCombinedVbo, finalIndexVbo = 0, finalShaderProgramId, finalHandlePosition, finalHandleTexture, finalHandleTextureId, finalHandleOffset, finalHandleSize,
            finalHandlePos, finalNumIndices, finalTextureId;

    /**
     * Element 0 holds the linked program id used by draw.
     */
    private int[] finalShaderProgram;

    public LoadableBackgroundLayer(Context context, Model model) {
        this.context = context;
        this.model = model;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void set(float positionX, float positionY, float sizeX, float sizeY, float paralaxX, float paralaxY) {
        this.positionX = positionX;
        this.positionY = positionY;
        this.sizeX = sizeX;
        this.sizeY = sizeY;
        this.paralaxX = paralaxX;
        this.paralaxY = paralaxY;
    }

    @Override
    public void update(float delta) {

    }

    public void init() {
        Log.e(this.getClass().getSimpleName(), "init");
        // each surface change calls init again: the last one's GL objects go first
        dispose();

        //vertices & texCoords plus indices for a full-screen quad
        finalCombinedVbo = VertexBufferObject.load(GLTools.meshBufferGenerator(2, 2, 2f, 2f, 0f, 0f));
        // The index count comes from the same 2 by 2 grid, so it matches the index buffer loaded
        // above.
        finalIndexVbo = VertexBufferObject.load(GLTools.meshBufferIndexGenerator(2, 2));
        finalNumIndices = GLTools.meshBufferIndexCountGenerator(2, 2);

        finalShaderProgram = ShaderProgram.loadShaderProgram(context, R.raw.shader_loadable_background_vertex, R.raw.shader_loadable_background_fragment);
        finalShaderProgramId = finalShaderProgram[0];

        // These names must match the attributes and uniforms in the background shaders, or the
        // lookups return -1.
        finalHandlePosition = GLES20.glGetAttribLocation(finalShaderProgramId, "position");
        finalHandleTexture = GLES20.glGetAttribLocation(finalShaderProgramId, "texture");
        finalHandleTextureId = GLES20.glGetUniformLocation(finalShaderProgramId, "textureId");
        finalHandleOffset = GLES20.glGetUniformLocation(finalShaderProgramId, "offset");
        finalHandleSize = GLES20.glGetUniformLocation(finalShaderProgramId, "size");
        finalHandlePos = GLES20.glGetUniformLocation(finalShaderProgramId, "pos");

        String fileId = sharedPreferences.getString("userSettingsBackgroundImage", context.getResources().getString(R.string.texture_default));

        // Reset on each init so that switching away from "null" turns drawing back on.
        drawBackground = true;
        if (fileId.equals("default")) {// set default texture
            finalTextureId = Texture.loadCompressed(context, R.raw.background, GL10.GL_LINEAR, GL10.GL_LINEAR, GL10.GL_CLAMP_TO_EDGE, GL10.GL_CLAMP_TO_EDGE);
            drawBackground = true;
        } else if (fileId.equals("null")) {
            Log.e("fuuuuuuu", "null");// don't draw background;
            // finalTextureId stays 0 from dispose(), and draw() never binds it while
            // drawBackground is false.
            drawBackground = false;
        } else {// set user texture
            finalTextureId = Texture.loadScaledBitmapToGPU(BitmapTools.loadPreScaledBackgroundBitmap(context), GL10.GL_LINEAR, GL10.GL_LINEAR, GL10.GL_CLAMP_TO_EDGE,
                    GL10.GL_CLAMP_TO_EDGE, 2048);
        }
        // The colour preference falls back to a resource default and becomes the GL clear colour.
        GLTools.loadColor(sharedPreferences.getInt("settingsBackgroundColor", context.getResources().getInteger(R.integer.background_color_default)), settingsBackgroundColor);
        GLES20.glClearColor(settingsBackgroundColor[0], settingsBackgroundColor[1], settingsBackgroundColor[2], 1f);

    }

    public void onSurfaceChanged() {
        init();
        Log.e("plasmaFbo", "surfaceChange");
    }

    @Override
    public void dispose() {
        // GL skips the names that are still 0
        GLES20.glDeleteBuffers(2, new int[] { finalCombinedVbo, finalIndexVbo }, 0);
        ShaderProgram.dispose(finalShaderProgram);
        Texture.dispose(finalTextureId);
        // Reset so that the "null" branch of the next init leaves no already-deleted id behind for
        // a later dispose.
        finalTextureId = 0;
    }

    @Override
    public void draw() {
        if (drawBackground) {
            GLES20.glUseProgram(finalShaderProgramId);
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, finalCombinedVbo);
            GLES20.glEnableVertexAttribArray(finalHandlePosition);
            // Interleaved layout of 16 bytes per vertex: two position floats at byte 0 and two
            // texture floats at byte 8.
            GLES20.glVertexAttribPointer(finalHandlePosition, 2, GLES20.GL_FLOAT, false, 16, 0);
            GLES20.glEnableVertexAttribArray(finalHandleTexture);
            GLES20.glVertexAttribPointer(finalHandleTexture, 2, GLES20.GL_FLOAT, false, 16, 8);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, finalTextureId);
            GLES20.glUniform1i(finalHandleTextureId, 0);
            GLES20.glUniform2fv(finalHandleOffset, 1, settingsOffset, 0);
            GLES20.glUniform2f(finalHandleSize, sizeX, sizeY);
            GLES20.glUniform2f(finalHandlePos, positionX, positionY);

            // The index buffer is unbound right after drawing. While it is bound, the index
            // argument of glDrawElements is read as an offset into it, so a later draw that passes
            // client-side indices, as SchwabbelLayer does, would read the wrong data.
            GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, finalIndexVbo);
            GLES20.glDrawElements(GLES20.GL_TRIANGLE_STRIP, finalNumIndices, GLES20.GL_UNSIGNED_SHORT, 0);
            GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);

            // Disabling the arrays keeps them from staying enabled for the next program that
            // draws.
            GLES20.glDisableVertexAttribArray(finalHandlePosition);
            GLES20.glDisableVertexAttribArray(finalHandleTexture);
        }

    }

    @Override
    public void onOffsetChanged() {
        // The shift grows as the offset leaves the middle: with paralaxX 0.2, offset 0 gives 0.1,
        // offset 0.5 gives 0, and offset 1 gives -0.1.
        settingsOffset[0] = -paralaxX * (model.offset - 0.5f);
        settingsOffset[1] = 0;

    }
}
