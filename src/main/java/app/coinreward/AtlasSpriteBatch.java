/*
 * Batches quads for cards, each filling a patch of a picture texture around the card with the
 * shape of a numbered atlas region, and draws them through a two-texture shader.
 * setProjectionMatrix (or beginWith) opens a pass. drawSprite, drawRegion and drawPiece then
 * append four vertices per card into the shared vertices array. flush uploads them as one indexed
 * draw when the array fills, when the atlas texture changes, or at end. The mesh, shader and atlas
 * belong to the batch and are freed by dispose, while the picture texture passed in is not.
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

public final class AtlasSpriteBatch implements QuadBatch {

	    public final Mesh mesh;

	    /**
	     * Interleaved vertex data: x, y, two picture coordinates, two atlas coordinates and a
	     * packed colour, so 28 floats per quad; floatCount marks how much is filled.
	     */
	    public final float[] vertices;

	    public final int floatsPerVertex;

	    public final ShaderProgram shader;

	    /**
	     * Sampled as u_pic on unit 0 at the card's position, while the atlas region acts as
	     * u_mask; its size sets invWidth and invHeight.
	     */
	    public final Texture maskTexture;

	    public final TextureAtlas atlas;

	    /**
	     * Position i holds the region named i, or null if the atlas has no such name; the list
	     * itself is null when the atlas failed to load.
	     */
	    public final ArrayList regions;

	    /**
	     * Texture of the pending quads; a quad from a different texture forces a flush first,
	     * since one draw binds only one atlas texture.
	     */
	    public Texture atlasTexture;

	    /**
	     * One over the picture's pixel width (and invHeight below, its height), turning pixel
	     * positions into picture coordinates; both stay 0 when there is no picture.
	     */
	    public float invWidth;

	    public float invHeight;

	    /**
	     * True between setProjectionMatrix and end; drawing outside that window throws.
	     */
	    public boolean drawing;

	    public int floatCount;

	    public final int blendSrc;


	    public AtlasSpriteBatch(Texture maskTexture, TextureAtlas.TextureAtlasData atlasData) {
	        this.blendSrc = GL20.GL_SRC_ALPHA;
	        this.maskTexture = maskTexture;
	        // Picture coordinates go in xy and atlas coordinates in zw; the 255/254 factor lets
	        // the packed colour's alpha reach 1.
	        String vertexShader = "attribute vec4 a_position;\n"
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
	        // Mask red keeps the picture and mask green replaces it with white: red 1 and green 0
	        // show the picture as is, green 1 gives white. The colour is then multiplied by 1 plus
	        // the vertex red, which carries drawSprite's scale, and alpha is mask alpha times
	        // vertex alpha.
	        String fragmentShader = "#ifdef GL_ES\n"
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
	                + "    gl_FragColor.a = msk.a * v_color.a;\n"
	                + "    gl_FragColor.rgb = masked * vec3(v_color.r + 1.0);"
	                + "}\n";
	        shader = new ShaderProgram(vertexShader, fragmentShader);
	        // Fails at construction with the GL log rather than leaving a batch whose draws cannot
	        // work.
	        if (!shader.isCompiled()) {
	            throw new IllegalArgumentException("Error compiling shader: " + shader.getLog());
	        }
	        // Room for 8191 quads: 32764 vertices and 49146 indices, six per quad. Usages 1, 16
	        // and 4 are libGDX's Position, TextureCoordinates and ColorPacked.
	        mesh = new Mesh(false, 32764, 49146, new VertexAttribute[]{new VertexAttribute(1, 2, "a_position"), new VertexAttribute(16, 2, "a_texCoord0"), new VertexAttribute(16, 2, "a_texCoord1"), new VertexAttribute(4, 4, "a_color")});
	        // two triangles per quad: (0, 1, 2) and (2, 3, 0)
	        short[] indices = new short[49146];
	        short vertex = 0;
	        // Every quad slot is filled once here, so flush only limits how many indices it draws;
	        // quad k uses vertices 4k to 4k+3, and the largest, 32763, still fits in a short.
	        for (int i = 0; i < 49146; i += 6) {
	            indices[i] = vertex;
	            indices[i + 1] = (short) (vertex + 1);
	            indices[i + 2] = (short) (vertex + 2);
	            indices[i + 3] = (short) (vertex + 2);
	            indices[i + 4] = (short) (vertex + 3);
	            indices[i + 5] = vertex;
	            vertex += 4;
	        }
	        mesh.setIndices(indices);
	        // Vertex size is in bytes and every component here is four bytes wide, so the shift
	        // gives 7 floats per vertex.
	        this.floatsPerVertex = this.mesh.getVertexSize() >> 2;
	        this.vertices = new float[this.mesh.getMaxVertices() * this.floatsPerVertex];
	        TextureAtlas atlas = null;
	        // Any failure building the atlas leaves atlas and regions null, which turns every
	        // drawSprite into a no-op instead of failing construction.
	        try {
	            atlas = new TextureAtlas(atlasData);
	        } catch (Exception ignored) {
	        }
	        this.atlas = atlas;
	        this.regions = this.atlas == null ? null : new ArrayList();
	        if (this.atlas != null) {
	            Array<TextureAtlas.AtlasRegion> atlasRegions = this.atlas.getRegions();
	            // Looks regions up by the names "0", "1", … up to the region count minus one, so
	            // card.index is a region name read as a number.
	            for (int i = 0; i < atlasRegions.size; ++i) {
	                this.regions.add(this.atlas.findRegion(String.valueOf(i)));
	            }
	        }
	        if (this.maskTexture != null) {
	            this.invWidth = 1.0f / this.maskTexture.getWidth();
	            this.invHeight = 1.0f / this.maskTexture.getHeight();
	        }
	        this.drawing = false;
	    }

	    @Override
	    public void drawRegion(Card card, float x, float y, float rotation, float scale, float alpha) {
	        drawSprite(card, x, y, rotation, card.baseSize, scale, alpha);
	    }

	    @Override
	    public void drawSprite(Card card, float x, float y, float rotation, float size, float scale, float alpha) {
	        if (!drawing) {
	            throw new IllegalStateException("render must be called after begin");
	        }
	        // scale travels in the red channel and the shader multiplies by 1 + red, so scale 0.5
	        // brightens by about 1.5.
	        final float color = Color.toFloatBits(scale, 0, 0, alpha);
	        // With no picture or atlas nothing is drawn, but the call still needs an open pass.
	        if (this.maskTexture == null || this.atlas == null || this.regions == null) {
	            return;
	        }

	        int index = card.index;
	        float cardY = card.y;
	        float cardX = card.x;
	        TextureAtlas.AtlasRegion subRegion = (TextureAtlas.AtlasRegion) this.regions.get(index);
	        Texture texture = subRegion.getTexture();
	        // Also true on the very first quad, when atlasTexture is still null; flush then
	        // returns at once with nothing pending.
	        if (texture != this.atlasTexture) {
	            this.flush();
	            this.atlasTexture = subRegion.getTexture();
	        } else if (this.floatCount + this.floatsPerVertex * 4 >= this.vertices.length) {
	            this.flush();
	        }

	        // Distances from the centre of the untrimmed frame to the trimmed region's edges.
	        // Example: originalWidth 100, offsetX 10, packedWidth 70 give left 40 and right 30, a
	        // quad from -40 to +30.
	        final float left = (subRegion.originalWidth / 2.0f - subRegion.offsetX);
	        final float right = subRegion.offsetX + subRegion.packedWidth - subRegion.originalWidth / 2.0f;
	        final float top = subRegion.offsetY + subRegion.packedHeight - subRegion.originalHeight / 2.0f;
	        final float bottom = subRegion.originalHeight / 2.0f - subRegion.offsetY;

	        // 1 when size equals baseSize; 2 doubles the quad about the frame's centre.
	        final float reSize = size / card.baseSize;
	        float x2 = -left * reSize;
	        float y2 = -bottom * reSize;
	        float x3 = right * reSize;
	        float y3 = -bottom * reSize;
	        float x4 = right * reSize;
	        float y4 = top * reSize;
	        float x5 = -left * reSize;
	        float y5 = top * reSize;

	        // MathUtils works in radians. Example: rotation π/2 sends the corner (right, -bottom)
	        // to (-bottom, -right).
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

	        // Picture coordinates of the frame's edges around the card, with v counted from the
	        // picture's top. Example: in a 1024-pixel-wide picture, cardX 512 and left 40 give ux
	        // 472/1024.
	        final float ux = (cardX - left) * this.invWidth;
	        final float uy = 1.0f - (cardY - bottom) * this.invHeight;
	        final float ux2 = (cardX + right) * this.invWidth;
	        final float uy2 = 1.0f - (cardY + top) * this.invHeight;

	        // Corners go bottom-left, bottom-right, top-right, top-left to match the (0, 1, 2) and
	        // (2, 3, 0) index pattern; V2 is the region's bottom edge.
	        final int n = this.floatCount;
	        this.vertices[n] = x + x2;
	        this.vertices[n + 1] = y + y2;
	        this.vertices[n + 2] = ux;
	        this.vertices[n + 3] = uy;
	        this.vertices[n + 4] = subRegion.getU();
	        this.vertices[n + 5] = subRegion.getV2();
	        this.vertices[n + 6] = color;
	        this.vertices[n + 7] = x + x3;
	        this.vertices[n + 8] = y + y3;
	        this.vertices[n + 9] = ux2;
	        this.vertices[n + 10] = uy;
	        this.vertices[n + 11] = subRegion.getU2();
	        this.vertices[n + 12] = subRegion.getV2();
	        this.vertices[n + 13] = color;
	        this.vertices[n + 14] = x + x4;
	        this.vertices[n + 15] = y + y4;
	        this.vertices[n + 16] = ux2;
	        this.vertices[n + 17] = uy2;
	        this.vertices[n + 18] = subRegion.getU2();
	        this.vertices[n + 19] = subRegion.getV();
	        this.vertices[n + 20] = color;
	        this.vertices[n + 21] = x + x5;
	        this.vertices[n + 22] = y + y5;
	        this.vertices[n + 23] = ux;
	        this.vertices[n + 24] = uy2;
	        this.vertices[n + 25] = subRegion.getU();
	        this.vertices[n + 26] = subRegion.getV();
	        this.vertices[n + 27] = color;
	        this.floatCount += this.floatsPerVertex << 2;
	    }

	    @Override
	    public void setProjectionMatrix(Matrix4 projection) {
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
	        // blending is turned off for whatever draws next.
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
	        if (this.atlas != null) {
	            this.atlas.dispose();
	        }
	    }

	    public void flush() {
	        if (this.floatCount == 0) {
	            return;
	        }
	        if (this.maskTexture == null || this.atlasTexture == null) {
	            return;
	        }
	        // Division runs before the shift: 84 floats give 84 / 7 = 12 vertices, 12 >> 2 = 3
	        // quads and 18 indices.
	        final int spriteCount = this.floatCount / this.floatsPerVertex >> 2;
	        final int indexCount = spriteCount * 6;
	        // The atlas goes to unit 1 (u_mask) and the picture to unit 0 (u_pic), matching the
	        // sampler units set at begin.
	        this.atlasTexture.bind(1);
	        this.maskTexture.bind(0);
	        this.mesh.setVertices(this.vertices, 0, this.floatCount);
	        ((Buffer) this.mesh.getIndicesBuffer()).position(0);
	        ((Buffer) this.mesh.getIndicesBuffer()).limit(indexCount);
	        Gdx.gl.glEnable(GL20.GL_BLEND);
	        // Colour and alpha both blend source-over: source alpha against one minus source
	        // alpha.
	        Gdx.gl.glBlendFuncSeparate(this.blendSrc, GL20.GL_ONE_MINUS_SRC_ALPHA, GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
	        // Primitive type 4 is GL_TRIANGLES.
	        this.mesh.render(this.shader, 4, 0, indexCount);
	        this.floatCount = 0;
	    }

	    // Under the names the game's guide and tray drawing call them by.
	    public void beginWith(Matrix4 projection) {
	        setProjectionMatrix(projection);
	    }

	    public void drawPiece(Card card, float x, float y, float rotation, float size, float scale, float alpha) {
	        drawSprite(card, x, y, rotation, size, scale, alpha);
	    }
}
