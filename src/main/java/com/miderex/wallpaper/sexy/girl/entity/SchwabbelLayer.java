/*
 * Draws a deformable textured grid whose vertices follow the points of a SchwabbelModel. set
 * stores placement, parallax, texture resources and the model. init then sizes the client-side
 * vertex and index buffers to the model's xResolution by yResolution grid and loads a
 * texture-coordinate VBO, a colour texture, an alpha texture and the shader. Every draw copies
 * each point's position and mass into the vertex buffer and renders the grid as one triangle
 * strip. getXIndex and getYIndex use the same parallax shift as onOffsetChanged to map a
 * coordinate back to a grid column or row.
 */
package com.miderex.wallpaper.sexy.girl.entity;

import android.content.Context;
import android.opengl.GLES20;
import android.util.Log;

import com.miderex.wallpaper.sexy.girl.aika2015.R;
import com.miderex.wallpaper.sexy.girl.model.Model;
import com.miderex.wallpaper.sexy.girl.model.schwabbel.SchwabbelModel;
import com.miderex.wallpaper.sexy.girl.tools.GLTools;
import com.miderex.wallpaper.sexy.girl.tools.ShaderProgram;
import com.miderex.wallpaper.sexy.girl.tools.Texture;
import com.miderex.wallpaper.sexy.girl.tools.VertexBufferObject;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

public class SchwabbelLayer implements IEntity {

    static final int COORDS_PER_TEXTURE = 2;
    static final int FLOAT_SIZE = 4;
    static final int TEXTURE_STRIDE = COORDS_PER_TEXTURE * FLOAT_SIZE;

    public float positionX, positionY, sizeX, sizeY;
    private float paralaxX, paralaxY;
    float screenRatio;
    /**
     * Mesh VBO built in init; draw reads only its texture coordinates, while positions come from
     * vertexBuffer.
     */
    int textureVbo;

    private final Context context;
    private final Model model;
    private SchwabbelModel schwabbelModel;

    /**
     * Parallax shift for the offset uniform; getXIndex and getYIndex also read it.
     */
    public final float[] settingsOffset = new float[2];

    private int finalShaderProgramId, finalHandleTextureAlphaId, finalHandlePosition, finalHandleTexture, finalHandleTextureId, finalHandleOffset, finalHandleSize, finalHandlePos,
            finalTextureAlphaId, finalTextureId, finalHandleTextureLive;

    private int[] finalShaderProgram;

    private int textureResourceId, textureAlphaResourceId;

    private boolean alpha;

    int xResolution = 0;
    int yResolution = 0;

    public float xResolutionFloat = 0;
    public float yResolutionFloat = 0;

    float x, y, textureLiveScaleX, textureLiveScaleY;

    public SchwabbelLayer(Context context, Model model) {
        this.context = context;
        this.model = model;
    }

    public void set(float positionX, float positionY, float sizeX, float sizeY, float paralaxX, float paralaxY, int textureResourceId, int textureAlphaResourceId, boolean alpha,
                    SchwabbelModel model, float x, float y, float textureLiveScaleX, float textureLiveScaleY) {
        this.textureResourceId = textureResourceId;
        this.textureAlphaResourceId = textureAlphaResourceId;

        this.positionX = positionX;
        this.positionY = positionY;
        this.sizeX = sizeX;
        this.sizeY = sizeY;
        this.paralaxX = paralaxX;
        this.paralaxY = paralaxY;
        this.alpha = alpha;

        this.x = x;
        this.y = y;

        this.textureLiveScaleX = textureLiveScaleX;
        this.textureLiveScaleY = textureLiveScaleY;
        // Here model is the SchwabbelModel parameter, which shadows the Model field; that field
        // keeps the value given to the constructor.
        this.schwabbelModel = model;
        xResolution = model.xResolution;
        yResolution = model.yResolution;
        xResolutionFloat = model.xResolution;
        yResolutionFloat = model.yResolution;

    }

    public void init() {
        // each surface change calls init again: the last one's GL objects go first
        dispose();
        xResolution = schwabbelModel.xResolution;
        yResolution = schwabbelModel.yResolution;
        // A 10 by 10 grid gives 100 vertices, so 300 floats and a 1200-byte buffer.
        final int vertexCount = xResolution * yResolution;
        // Direct and in native byte order, as glVertexAttribPointer needs for a client-side
        // buffer.
        vertexBuffer = ByteBuffer.allocateDirect(vertexCount * COORDS_PER_VERTEX * FLOAT_SIZE).order(ByteOrder.nativeOrder()).asFloatBuffer();
        quadCoordinates = new float[vertexCount * COORDS_PER_VERTEX];

        textureVbo = VertexBufferObject.load(GLTools.meshBufferGenerator(xResolution, yResolution, 2.0f, 2.0f, 0f, 0f));
        // The indices stay a client-side ShortBuffer passed straight to glDrawElements rather than
        // a GPU buffer.
        indices = GLTools.meshBufferIndexGenerator(xResolution, yResolution);

        Log.e("mesh triangle index count", indices.remaining() + "");

        finalTextureId = Texture.loadCompressed(context, textureResourceId, GL10.GL_LINEAR, GL10.GL_LINEAR, GL10.GL_CLAMP_TO_EDGE, GL10.GL_CLAMP_TO_EDGE);
        finalTextureAlphaId = Texture.loadCompressed(context, textureAlphaResourceId, GL10.GL_LINEAR, GL10.GL_LINEAR, GL10.GL_CLAMP_TO_EDGE, GL10.GL_CLAMP_TO_EDGE);

        finalShaderProgram = ShaderProgram.loadShaderProgram(context, R.raw.shader_schwabbel_vertex, R.raw.shader_schwabbel_fragment);
        finalShaderProgramId = finalShaderProgram[0];

        finalHandlePosition = GLES20.glGetAttribLocation(finalShaderProgramId, "position");
        finalHandleTexture = GLES20.glGetAttribLocation(finalShaderProgramId, "texture");
        finalHandleTextureId = GLES20.glGetUniformLocation(finalShaderProgramId, "textureId");
        finalHandleTextureAlphaId = GLES20.glGetUniformLocation(finalShaderProgramId, "textureAlphaId");
        finalHandleOffset = GLES20.glGetUniformLocation(finalShaderProgramId, "offset");
        finalHandleSize = GLES20.glGetUniformLocation(finalShaderProgramId, "size");
        finalHandlePos = GLES20.glGetUniformLocation(finalShaderProgramId, "pos");
        finalHandleTextureLive = GLES20.glGetUniformLocation(finalShaderProgramId, "textureLive");
    }

    public void onSurfaceChanged() {
        init();
        Log.e("plasmaFbo", "surfaceChange");
    }

    private FloatBuffer vertexBuffer;

    private ShortBuffer indices;

    /**
     * Each vertex carries x, y and the point's mass in 12 bytes, which is what stride 0 in draw
     * means as tightly packed.
     */
    final static int COORDS_PER_VERTEX = 3;
    final static int VERTEX_STRIDE = COORDS_PER_VERTEX * FLOAT_SIZE;

    float quadCoordinates[];

    public void draw() {
        // schwabbelPoints is indexed [x][y] but the buffer is filled row by row: with xResolution
        // 10, point [3][2] becomes vertex 23 at floats 69 to 71.
        for (int y = 0; y < yResolution; y++) {
            for (int x = 0; x < xResolution; x++) {
                quadCoordinates[(xResolution * y + x) * COORDS_PER_VERTEX] = schwabbelModel.schwabbelPoints[x][y].position.x;
                quadCoordinates[(xResolution * y + x) * COORDS_PER_VERTEX + 1] = schwabbelModel.schwabbelPoints[x][y].position.y;
                quadCoordinates[(xResolution * y + x) * COORDS_PER_VERTEX + 2] = schwabbelModel.schwabbelPoints[x][y].mass;
            }
        }
        // clear resets position and limit, put fills the whole capacity, and rewind returns to 0
        // so GL reads from the first vertex.
        vertexBuffer.clear();
        vertexBuffer.put(quadCoordinates);
        vertexBuffer.rewind();

        GLES20.glUseProgram(finalShaderProgramId);

        // texture coordinates come from the interleaved mesh VBO (position + texture, 16 bytes per vertex)
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, textureVbo);
        GLES20.glEnableVertexAttribArray(finalHandleTexture);
        GLES20.glVertexAttribPointer(finalHandleTexture, COORDS_PER_TEXTURE, GLES20.GL_FLOAT, false, 16, 8);
        // The array buffer must be unbound before passing a client-side buffer, since while one is
        // bound GL reads the pointer as an offset into it. The texture attribute keeps the VBO it
        // was set up with.
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        GLES20.glEnableVertexAttribArray(finalHandlePosition);
        GLES20.glVertexAttribPointer(finalHandlePosition, COORDS_PER_VERTEX, GLES20.GL_FLOAT, false, 0, vertexBuffer);

        // The colour texture goes on unit 0 and the alpha texture on unit 1, matching the two
        // sampler uniforms.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, finalTextureId);
        GLES20.glUniform1i(finalHandleTextureId, 0);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, finalTextureAlphaId);
        GLES20.glUniform1i(finalHandleTextureAlphaId, 1);

        GLES20.glUniform2fv(finalHandleOffset, 1, settingsOffset, 0);

        float textureLive[] = { x, y, textureLiveScaleX, textureLiveScaleY };

        GLES20.glUniform4fv(finalHandleTextureLive, 1, textureLive, 0);

        GLES20.glUniform2f(finalHandleSize, sizeX, sizeY);
        GLES20.glUniform2f(finalHandlePos, positionX, positionY);

        // Draws from the client-side indices, which relies on no element array buffer being bound;
        // LoadableBackgroundLayer leaves it unbound.
        GLES20.glDrawElements(GLES20.GL_TRIANGLE_STRIP, indices.remaining(), GLES20.GL_UNSIGNED_SHORT, indices);

        GLES20.glDisableVertexAttribArray(finalHandlePosition);
        GLES20.glDisableVertexAttribArray(finalHandleTexture);

    }

    public void onOffsetChanged() {
        // Both axes use the same offset term: with paralaxX 0.2 and paralaxY 0.1, offset 0 gives
        // (0.1, 0.05) and offset 1 gives (-0.1, -0.05).
        settingsOffset[0] = -paralaxX * (model.offset - 0.5f);
        settingsOffset[1] = -paralaxY * (model.offset - 0.5f);
    }

    public void update(float delta) {

    }

    public void dispose() {
        // GL skips the names that are still 0
        GLES20.glDeleteBuffers(1, new int[] { textureVbo }, 0);
        ShaderProgram.dispose(finalShaderProgram);
        Texture.dispose(finalTextureId);
        Texture.dispose(finalTextureAlphaId);
    }

    public int getXIndex(float f) {

        // Maps f to the nearest column. With sizeX 2, positionX 0 and no offset, startX is 0, and
        // f 0.5 on a 10-column grid gives 5. With sizeX 1, startX is 0.25 and f 0.5 also gives 5.
        // The result is not clamped, so f 1 in the first case gives 10, past the last column 9.
        float startX = (2 - sizeX) / 4f - 0.5f * (-positionX - settingsOffset[0]);
        float x = (f - startX) * (2f / sizeX);

        return Math.round(x * xResolutionFloat);
    }

    public int getYIndex(float f) {

        // Same mapping for rows, except positionY enters with its own sign instead of negated.
        // With sizeY 2, positionY 0 and no offset, f 0.25 on a 10-row grid gives 2.5, which rounds
        // to 3.
        float startY = (2 - sizeY) / 4f - 0.5f * (positionY + settingsOffset[1]);
        float y = (f - startY) * (2f / sizeY);
        return Math.round(y * yResolutionFloat);
    }

}
