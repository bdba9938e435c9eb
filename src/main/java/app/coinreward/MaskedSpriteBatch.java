/*
 * Draws each card as four quads, one per side, each filling a picture patch around the card with a
 * side-shaped region from a single-texture atlas. The two-texture shader works as in the atlas
 * batch, but takes alpha from the mask's blue channel. setProjectionMatrix opens a pass,
 * drawSprite and drawRegion append quads to the shared vertices array, and flush draws them when
 * the array fills or at end. Cards with alpha below 0.5 are skipped, and all others get full
 * vertex alpha.
 */
package app.coinreward;

import app.input.Card;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.Array;

import java.nio.Buffer;
import java.util.ArrayList;

public final class MaskedSpriteBatch implements QuadBatch {
    /**
     * Draw order, so later sides blend over earlier ones: up (2), right (1), left (0), down (3),
     * using the numbers the constructor gives u, r, l and d.
     */
    public static final int[] SIDE_ORDER = new int[]{2, 1, 0, 3};
    /**
     * One over the picture's size in pixels (invHeight below likewise), converting card pixel
     * positions into picture coordinates.
     */
    public final float invWidth;
    public final float invHeight;
    public final Mesh mesh;
    /**
     * Seven floats per vertex as laid out by the mesh attributes, so 28 per quad and 112 per card.
     */
    public final int floatsPerVertex;
    public final float[] vertices;
    /**
     * Four arrays of five regions, indexed by side number and then by region index.
     */
    public final ArrayList regionsBySide;
    public final TextureAtlas atlas;
    public final ShaderProgram shader;
    public final Texture maskedTexture;
    /**
     * The atlas's only texture; the constructor throws for any other count, so flush never
     * switches textures.
     */
    public final Texture atlasTexture;
    public boolean drawing;
    public int floatCount;
    public final int blendSrc;

    public MaskedSpriteBatch(final Texture maskedTexture, final TextureAtlas.TextureAtlasData atlasData) {
        this.blendSrc = GL20.GL_SRC_ALPHA;
        this.maskedTexture = maskedTexture;
        // Picture coordinates go in xy and atlas coordinates in zw; 255/254 lets the packed alpha
        // reach 1.
        final String vertexShader = "attribute vec4 a_position;\n"
                + "attribute vec2 a_texCoord0;\n"
                + "attribute vec2 a_texCoord1;\n"
                + "attribute vec4 a_color;\n"
                + "uniform mat4 u_projTrans;\n"
                + "varying vec4 v_texCoords;\n"
                + "varying vec4 v_color;\n"
                + "\n"
                + "void main() {\n"
                + "    v_texCoords.xy = a_texCoord0;\n"
                + "    v_texCoords.zw = a_texCoord1;\n"
                + "    v_color = a_color;\n"
                + "    v_color.a = v_color.a * (255.0/254.0);\n"
                + "    gl_Position = u_projTrans * a_position;\n"
                + "}\n";
        // Mask red keeps the picture and mask green replaces it with white. Alpha is mask blue
        // times vertex alpha, and colour is multiplied by 1 plus the vertex red, which holds
        // drawSprite's scale.
        final String fragmentShader = "#ifdef GL_ES\n"
                + "    #define LOWP lowp\n"
                + "    precision mediump float;\n"
                + "#else\n"
                + "    #define LOWP \n"
                + "#endif\n"
                + "varying vec4 v_texCoords;\n"
                + "varying LOWP vec4 v_color;\n"
                + "uniform sampler2D u_pic;\n"
                + "uniform sampler2D u_mask;\n"
                + "\n"
                + "void main() {\n"
                + "    LOWP vec4 pic = texture2D(u_pic, v_texCoords.xy);\n"
                + "    LOWP vec4 msk = texture2D(u_mask, v_texCoords.zw);\n"
                + "    float ratio = (1.0 - msk.g) * msk.r;\n"
                + "    LOWP vec3 masked = pic.rgb * vec3(ratio) + msk.ggg;\n"
                + "    gl_FragColor.a = msk.b * v_color.a;\n"
                + "    gl_FragColor.rgb = masked * vec3(v_color.r + 1.0);"
                + "}\n";
        this.shader = new ShaderProgram(vertexShader, fragmentShader);
        // Fails at construction with the GL log instead of leaving an unusable batch.
        if (!this.shader.isCompiled()) {
            throw new IllegalArgumentException("Error compiling shader: " + this.shader.getLog());
        }
        // Room for 8191 quads; usages 1, 16 and 4 are libGDX's Position, TextureCoordinates and
        // ColorPacked.
        this.mesh = new Mesh(false, 32764, 49146, new VertexAttribute[]{new VertexAttribute(1, 2, "a_position"), new VertexAttribute(16, 2, "a_texCoord0"), new VertexAttribute(16, 2, "a_texCoord1"), new VertexAttribute(4, 4, "a_color")});
        // two triangles per quad: (0, 1, 2) and (2, 3, 0)
        final short[] indices = new short[49146];
        short vertex = 0;
        // Quad k uses vertices 4k to 4k+3; the largest, 32763, still fits in a short.
        for (int i = 0; i < 49146; i += 6) {
            indices[i] = vertex;
            indices[i + 1] = (short) (vertex + 1);
            indices[i + 2] = (short) (vertex + 2);
            indices[i + 3] = (short) (vertex + 2);
            indices[i + 4] = (short) (vertex + 3);
            indices[i + 5] = vertex;
            vertex += 4;
        }
        this.mesh.setIndices(indices);
        // Bytes per vertex over four, which is 7 floats here.
        this.floatsPerVertex = this.mesh.getVertexSize() >> 2;
        this.vertices = new float[this.mesh.getMaxVertices() * this.floatsPerVertex];
        this.atlas = new TextureAtlas(atlasData);
        // flush binds a single atlas texture for every quad, so an atlas with several pages is
        // refused here.
        if (this.atlas.getTextures().size != 1) {
            throw new IllegalArgumentException("only one texture atlas is supported");
        }
        this.atlasTexture = this.atlas.getTextures().first();
        final Array<TextureAtlas.AtlasRegion> regions = this.atlas.getRegions();
        final ArrayList<TextureAtlas.AtlasRegion[]> regionsBySide = new ArrayList<>(4);
        // Every side gets five slots up front, so the name switch below can write by index.
        for (int i = 0; i < 4; ++i) {
            regionsBySide.add(new TextureAtlas.AtlasRegion[5]);
        }
        // The name picks the side and region.index picks the slot 0..4. Other names (the game's
        // masks by cell, in the same atlas) are skipped, and an index outside 0..4 throws
        // ArrayIndexOutOfBoundsException. Slots with no region stay null.
        for (final TextureAtlas.AtlasRegion region : regions) {
            final TextureAtlas.AtlasRegion[] arr;
            switch (region.name) {
                case "l":
                    arr = regionsBySide.get(0);
                    break;
                case "r":
                    arr = regionsBySide.get(1);
                    break;
                case "u":
                    arr = regionsBySide.get(2);
                    break;
                case "d":
                    arr = regionsBySide.get(3);
                    break;
                default:
                    continue;
            }
            arr[region.index] = region;
        }
        this.regionsBySide = regionsBySide;
        // A null picture fails here with NullPointerException.
        this.invWidth = 1.0f / this.maskedTexture.getWidth();
        this.invHeight = 1.0f / this.maskedTexture.getHeight();
        this.drawing = false;
    }

    @Override
    public void drawRegion(final Card card, final float x, final float y, final float rotation, final float scale, float alpha) {
        // At baseSize the size ratio is 1, so each quad keeps its region's own size.
        this.drawSprite(card, x, y, rotation, card.baseSize, scale, alpha);
    }

    @Override
    public void drawSprite(final Card card, final float x, final float y, final float rotation, final float size, float scale, float alpha) {
        if (!this.drawing) {
            throw new IllegalStateException("render must be called after begin");
        }
        // Alpha only acts as a cut-off: 0.49 hides the card and 0.5 shows it at full vertex alpha.
        if (alpha < 0.5f) {
            return;
        }
        // scale rides in red and brightens by 1 + scale in the shader; alpha is fixed at 1.
        final float color = Color.toFloatBits(scale, 0, 0, 1);
        for (int i = 0; i < 4; ++i) {
            final int side = MaskedSpriteBatch.SIDE_ORDER[i];
            // Checked per quad, so one card's four quads may be split across two draws; the >=
            // test caps a draw at 8190 quads.
            if (this.floatCount + this.floatsPerVertex * 4 >= this.vertices.length) {
                this.flush();
            }
            final TextureAtlas.AtlasRegion[] arr = (TextureAtlas.AtlasRegion[]) this.regionsBySide.get(side);
            final int n = card.regionIndices[side];
            final float v = card.y;
            final float cx = card.x;
            final TextureAtlas.AtlasRegion subRegion = arr[n];
            // Edges of the trimmed region around its frame centre. Example: originalHeight 80,
            // offsetY 5, packedHeight 60 give bottom 35 and top 25.
            final float left = (subRegion.originalWidth / 2.0f - subRegion.offsetX);
            final float right = subRegion.offsetX + subRegion.packedWidth - subRegion.originalWidth / 2.0f;
            final float top = subRegion.offsetY + subRegion.packedHeight - subRegion.originalHeight / 2.0f;
            final float bottom = subRegion.originalHeight / 2.0f - subRegion.offsetY;
            final float ratio = size / card.baseSize;
            float x2 = -left * ratio;
            float y2 = -bottom * ratio;
            float x3 = right * ratio;
            float y3 = -bottom * ratio;
            float x4 = right * ratio;
            float y4 = top * ratio;
            float x5 = -left * ratio;
            float y5 = top * ratio;
            final float cos = MathUtils.cos(rotation);
            final float sin = MathUtils.sin(rotation);
            // corners are turned clockwise by the rotation
            final float tmp = x2;
            x2 = cos * x2 + sin * y2;
            y2 = cos * y2 - sin * tmp;
            final float tmp2 = x3;
            x3 = cos * x3 + sin * y3;
            y3 = cos * y3 - sin * tmp2;
            final float tmp3 = x4;
            x4 = cos * x4 + sin * y4;
            y4 = cos * y4 - sin * tmp3;
            final float tmp4 = x5;
            x5 = cos * x5 + sin * y5;
            y5 = cos * y5 - sin * tmp4;
            // Picture coordinates ignore size and rotation, so every side shows the patch under
            // the card's unscaled frame; v counts from the picture's top.
            final float ux = (cx - left) * this.invWidth;
            final float uy = 1.0f - (v - bottom) * this.invHeight;
            final float ux2 = (cx + right) * this.invWidth;
            final float uy2 = 1.0f - (v + top) * this.invHeight;
            // Corner order bottom-left, bottom-right, top-right, top-left fits the (0, 1, 2), (2,
            // 3, 0) index pattern.
            final int n2 = this.floatCount;
            this.vertices[n2] = x + x2;
            this.vertices[n2 + 1] = y + y2;
            this.vertices[n2 + 2] = ux;
            this.vertices[n2 + 3] = uy;
            this.vertices[n2 + 4] = subRegion.getU();
            this.vertices[n2 + 5] = subRegion.getV2();
            this.vertices[n2 + 6] = color;
            this.vertices[n2 + 7] = x + x3;
            this.vertices[n2 + 8] = y + y3;
            this.vertices[n2 + 9] = ux2;
            this.vertices[n2 + 10] = uy;
            this.vertices[n2 + 11] = subRegion.getU2();
            this.vertices[n2 + 12] = subRegion.getV2();
            this.vertices[n2 + 13] = color;
            this.vertices[n2 + 14] = x + x4;
            this.vertices[n2 + 15] = y + y4;
            this.vertices[n2 + 16] = ux2;
            this.vertices[n2 + 17] = uy2;
            this.vertices[n2 + 18] = subRegion.getU2();
            this.vertices[n2 + 19] = subRegion.getV();
            this.vertices[n2 + 20] = color;
            this.vertices[n2 + 21] = x + x5;
            this.vertices[n2 + 22] = y + y5;
            this.vertices[n2 + 23] = ux;
            this.vertices[n2 + 24] = uy2;
            this.vertices[n2 + 25] = subRegion.getU();
            this.vertices[n2 + 26] = subRegion.getV();
            this.vertices[n2 + 27] = color;
            this.floatCount += this.floatsPerVertex << 2;
        }
    }

    @Override
    public void setProjectionMatrix(final Matrix4 projection) {
        if (this.drawing) {
            throw new IllegalStateException("end must be called before begin");
        }
        Gdx.gl.glDepthMask(false);
        this.shader.begin();
        this.shader.setUniformi("u_pic", 0);
        this.shader.setUniformi("u_mask", 1);
        this.shader.setUniformMatrix("u_projTrans", projection);
        this.drawing = true;
        this.floatCount = 0;
    }

    @Override
    public void end() {
        if (!this.drawing) {
            throw new IllegalStateException("end must be called after begin");
        }
        // Pending quads are drawn before the shader ends; depth writes then come back on and
        // blending is turned off.
        if (this.floatCount != 0) {
            this.flush();
        }
        this.drawing = false;
        Gdx.gl.glDepthMask(true);
        Gdx.gl.glDisable(GL20.GL_BLEND);
        this.shader.end();
    }

    @Override
    public void dispose() {
        this.mesh.dispose();
        this.shader.dispose();
        this.atlas.dispose();
    }

    /**
     * Binds the atlas to unit 1 and the picture to unit 0, then draws the pending floats as one
     * triangle list limited to the quads present. Example: one card is 112 floats, 112 / 7 >> 2 =
     * 4 quads, 24 indices.
     */
    public void flush() {
        if (this.floatCount == 0) {
            return;
        }
        final int spriteCount = this.floatCount / this.floatsPerVertex >> 2;
        final int indexCount = spriteCount * 6;
        this.atlasTexture.bind(1);
        this.maskedTexture.bind(0);
        this.mesh.setVertices(this.vertices, 0, this.floatCount);
        ((Buffer) this.mesh.getIndicesBuffer()).position(0);
        ((Buffer) this.mesh.getIndicesBuffer()).limit(indexCount);
        Gdx.gl.glEnable(GL20.GL_BLEND);
        // Source-over blending for colour and alpha alike.
        Gdx.gl.glBlendFuncSeparate(this.blendSrc, GL20.GL_ONE_MINUS_SRC_ALPHA, GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        this.mesh.render(this.shader, 4, 0, indexCount);
        this.floatCount = 0;
    }
}
