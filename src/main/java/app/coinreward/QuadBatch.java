/*
 * A disposable batch that draws a Card as a rotated sprite or a plain region with an alpha, takes
 * a projection matrix, and ends drawing.
 */
package app.coinreward;

import app.input.Card;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.Disposable;

public interface QuadBatch extends Disposable {
   void drawSprite(Card card, float x, float y, float width, float height, float rotation, float alpha);

   void setProjectionMatrix(Matrix4 projection);

   void drawRegion(Card card, float x, float y, float width, float height, float alpha);

   void end();
}
