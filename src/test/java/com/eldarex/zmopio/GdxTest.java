/*
 * Starts a headless libGDX application once per test run, with GL and Graphics mocked so that real
 * batches and shaders can be built and the screen reports 1280x720. Before each test it clears the
 * invocations recorded on the shared app spy, empties the config preferences, and creates a new
 * game spy around a mocked Plataform. The helpers then send touches in y-up coordinates, run
 * frames, and swap in mocked renderers to record what a frame draws.
 */
package com.eldarex.zmopio;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import org.junit.Before;
import org.mockito.stubbing.Answer;

import java.nio.IntBuffer;

import static org.mockito.ArgumentMatchers.*;
import static org.mockito.Mockito.*;

/**
 * Starts the game on libGDX's headless backend with a mocked GL and a 1280x720 screen, with
 * empty preferences. Touches go in with y up, as the screens see them.
 */
public abstract class GdxTest {
    protected ZmopIO game;
    protected Plataform plataform;

    @Before
    public void startGame() {
        // Gdx.app is static, so only the first test builds the application and every later test
        // reuses it.
        if(Gdx.app == null) {
            HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
            config.preferencesDirectory = ".prefs/zmopio-test/";
            new HeadlessApplication(new ApplicationAdapter() {}, config);
            // The spy lets tests verify exit calls, and doNothing keeps exit from shutting down
            // the application the other tests still use.
            Gdx.app = spy(Gdx.app);
            doNothing().when(Gdx.app).exit();

            // Shaders compile and link, so the real SpriteBatch and ShapeRenderer can be made.
            GL20 gl = mock(GL20.class);
            when(gl.glCreateShader(anyInt())).thenReturn(1);
            when(gl.glCreateProgram()).thenReturn(1);
            Answer<Void> ok = call -> {
                // Argument 2 is the status buffer; writing 1 there reports a compile or link as
                // successful.
                call.<IntBuffer>getArgument(2).put(0, 1);
                return null;
            };
            doAnswer(ok).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
            doAnswer(ok).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
            Gdx.gl = Gdx.gl20 = gl;
            Graphics graphics = mock(Graphics.class);
            when(graphics.getWidth()).thenReturn(1280);
            when(graphics.getHeight()).thenReturn(720);
            Gdx.graphics = graphics;
        }
        // The app spy lives across tests, so its calls are cleared here to make counts such as
        // times(2) count only the current test.
        clearInvocations(Gdx.app);
        Gdx.app.getPreferences("config").clear();
        // Flushing writes the empty preferences out, so no setting chosen in one test carries into
        // the next.
        Gdx.app.getPreferences("config").flush();
        plataform = mock(Plataform.class);
        // The game is a spy so tests can verify calls such as goToGame and still run the real
        // code.
        game = spy(new ZmopIO(plataform));
        game.create();
    }

    protected BaseScreen screen() {
        return (BaseScreen) game.getScreen();
    }

    protected void tap(int x, int y) {
        // Screen touches count y down from the top, so 720 - y turns the y-up places into touch
        // coordinates: tap(42, 677) sends y 43.
        screen().touchDown(x, 720 - y, 0, 0);
        screen().touchUp(x, 720 - y, 0, 0);
    }

    protected void frame(float delta) {
        screen().render(delta);
    }

    /**
     * Draws a frame on mocks, to see what is drawn.
     */
    protected SpriteBatch drawFrame() {
        // The mocks replace the game's renderers for the rest of the test, so later frames draw on
        // them too.
        game.batch = mock(SpriteBatch.class);
        game.shape = mock(ShapeRenderer.class);
        screen().render(0);
        return game.batch;
    }

    protected static Texture texture(String path) {
        // Draws are matched by Texture, so the atlas region's underlying texture is returned.
        return Assets.getManager().getTextureRegion(path).getTexture();
    }
}
