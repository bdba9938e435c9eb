package app.screen;

import app.input.GamePresenter;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

/**
 * The puzzle's libGDX screen: a scene2d stage that takes touches before the game's own handlers
 * and is drawn over the game. mode 1 marks a section just completed, offset how far its banner
 * has moved and busy whether it still moves.
 */
public final class PuzzleScreen extends ScreenAdapter {
    public final TextureAtlas atlas;
    public final Texture picture;
    public final GestureInputHandler gestures;
    public final GamePresenter game;
    public final Stage stage;
    public int mode;
    public float offset;
    public boolean busy;

    public PuzzleScreen(TextureAtlas atlas, Texture picture, GestureInputHandler gestures, GamePresenter game) {
        this.atlas = atlas;
        this.picture = picture;
        this.gestures = gestures;
        this.game = game;
        this.stage = new Stage(new ScreenViewport());
    }

    @Override
    public void render(float delta) {
        stage.act(delta);
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void dispose() {
        stage.dispose();
    }

    public final int screenWidth() {
        return Gdx.graphics.getWidth();
    }
}
