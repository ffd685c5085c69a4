/*
 * Turns the frame and input callbacks of a libGDX screen into onUpdate, onDraw and onTouch calls
 * for subclasses. show makes the screen the input processor and hide clears it, so a hidden screen
 * gets no touches. render updates, clears to black, then wraps onDraw in the shared batch owned by
 * main. A subclass that draws shapes must end that batch first and begin it again before it
 * returns.
 */
package com.eldarex.zmopio;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

/**
 * A screen that is also its own input processor. Touches reach the subclasses in screen pixels
 * with y pointing up, and each frame calls onUpdate, then onDraw inside a begun batch.
 */
public abstract class BaseScreen implements Screen, InputProcessor {
    protected ZmopIO main;

    public BaseScreen(ZmopIO main) {
        this.main = main;
    }

    public int getWidth() {
        return Gdx.graphics.getWidth();
    }

    public int getHeight() {
        return Gdx.graphics.getHeight();
    }

    public abstract void onUpdate(float delta);

    public abstract void onDraw(Batch batch, ShapeRenderer shape);

    public boolean onTouchDown(int x, int y, int pointer, int button) {
        return false;
    }

    public boolean onTouchMove(int x, int y, int pointer) {
        return false;
    }

    public boolean onTouchUp(int x, int y, int pointer, int button) {
        return false;
    }

    @Override
    public void show() {
        Gdx.input.setInputProcessor(this);
    }

    @Override
    public void hide() {
        Gdx.input.setInputProcessor(null);
    }

    @Override
    public void render(float delta) {
        // Updating before drawing means onDraw shows the state of this frame.
        onUpdate(delta);

        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // The batch is begun here and ended after onDraw, so onDraw must leave it begun. Dialog
        // and the scoreboard end it to draw shapes, then begin it again.
        main.batch.begin();
        onDraw(main.batch, main.shape);
        main.batch.end();
    }

    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        // A desktop has no back key: Escape stands in for it.
        if(keycode == Input.Keys.ESCAPE) {
            // This call dispatches to the subclass's keyUp, so a subclass that handles BACK and
            // passes other keys to super handles Escape as well.
            return keyUp(Input.Keys.BACK);
        }
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // libGDX counts y from the top edge, and subtracting it from the height flips it. For
        // example, screenY 100 in a 720-pixel-high window arrives as y 620.
        return onTouchDown(screenX, getHeight() - screenY, pointer, button);
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return onTouchMove(screenX, getHeight() - screenY, pointer);
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return onTouchUp(screenX, getHeight() - screenY, pointer, button);
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
    }
}
