/*
 * Drives the play screen through the game spy and checks its behaviour. It covers start positions,
 * camera bounds, both sticks, the ball's hits and growth, bot chasing, respawn, the scoreboard,
 * game over and the pause dialog. Most tests remove the 40 bots first and add their own at exact
 * places, so outcomes depend only on the numbers set here. Frames run with chosen deltas, so 1
 * second of movement or timers passes in a single call.
 */
package com.eldarex.zmopio.game;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.eldarex.zmopio.GdxTest;
import com.eldarex.zmopio.menu.MainMenuScreen;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.*;
import static org.mockito.ArgumentMatchers.*;
import static org.mockito.Mockito.*;

// At 1280x720 a tile is 51 px and a player 68 px. Places, y up: move stick (172, 172), weapon stick
// (1108, 172), pause (42, 677), dialog YES (491, 245) and NO (789, 245).
public class GameScreenTest extends GdxTest {
    /**
     * One map tile in pixels at this screen size.
     */
    private static final int TILE = 51;

    private GameScreen screen;
    private GamePlayerBase human;

    /**
     * Opens the play screen as the menu does; with alone set, the bots are taken off the map.
     */
    private void play(boolean alone) {
        // The arguments are colour, weapon index 1 and character index 2, as the menu passes them,
        // and an empty name.
        game.goToGame(Color.BROWN, 1, 2, "");
        screen = (GameScreen) game.getScreen();
        human = screen.getPlayers().get(0);
        if(alone) {
            // Indices 1 to 40 are the bots, so clearing them leaves only the human at index 0.
            screen.getPlayers().subList(1, 41).clear();
        }
    }

    private GamePlayerIA bot(float x, float y) {
        // The bot is built at 0, 0 and then moved, so its place is just the x and y set below.
        GamePlayerIA bot = new GamePlayerIA(screen, screen.texturePlayerHead, screen.texturePlayerDead, screen.textureWeapons[0], "bot", Color.RED, 0, 0, 68, 68);
        bot.x = x;
        bot.y = y;
        screen.getPlayers().add(bot);
        return bot;
    }

    @Test
    public void startsWithTheHumanAnd40BotsAndTheCameraOnTheHuman() {
        play(false);
        List<GamePlayerBase> players = screen.getPlayers();
        assertEquals(41, players.size());
        assertTrue(human instanceof GamePlayerHuman);
        assertEquals("zlop.io", human.getName());
        assertEquals(Color.BROWN, human.color);
        assertSame(texture("imgs/char_square.png"), human.textureBody.getTexture());
        // The human starts at tile 60 on both axes, 3060 px.
        assertEquals(60 * TILE, human.x, 0);
        assertEquals(60 * TILE, human.y, 0);
        for(GamePlayerBase bot : players.subList(1, 41)) {
            assertTrue(bot instanceof GamePlayerIA);
            assertNotEquals(Color.BROWN, bot.color);
        }
        assertTrue(GameMap.TILES >= 120);
        frame(0);
        // A zero-length frame is enough to centre the camera on the human.
        assertEquals(human.getCenterX(), screen.getCameraGame().position.x, 0);
        assertEquals(human.getCenterY(), screen.getCameraGame().position.y, 0);
    }

    @Test
    public void cameraStaysInsideTheMap() {
        play(true);
        GameMap map = screen.getGameMap();
        OrthographicCamera camera = screen.getCameraGame();
        // At the map corner the camera stops at the map limits instead of following the human's
        // centre.
        human.x = 0;
        human.y = 0;
        frame(0);
        assertEquals(map.getLimitLeft(), camera.position.x, 0);
        assertEquals(map.getLimitBot(), camera.position.y, 0);
        human.x = GameMap.TILES * TILE;
        human.y = GameMap.TILES * TILE;
        frame(0);
        assertEquals(map.getLimitRight(), camera.position.x, 0);
        assertEquals(map.getLimitTop(), camera.position.y, 0);
        // At the right limit, the view's left edge lies less than 3 tiles past the map's right
        // edge.
        assertTrue(map.getLimitRight() - camera.viewportWidth / 2 < GameMap.TILES * TILE + 3 * TILE);
    }

    @Test
    public void leftStickMovesTheHumanInsideTheMap() {
        play(true);
        // Dragged past its edge, the knob stays on the base: full speed, 4 tiles a second.
        screen.touchDown(172, 720 - 172, 0, 0);
        screen.touchDragged(600, 720 - 172, 0);
        frame(1);
        // At 4 tiles a second for 1 second, x goes from tile 60 to 64 and y is unchanged, since
        // the drag is level.
        assertEquals(64 * TILE, human.x, 0.01);
        assertEquals(60 * TILE, human.y, 0.01);
        screen.touchUp(600, 720 - 172, 0, 0);
        // Once released, the stick gives no motion, so x stays put through another second.
        frame(1);
        assertEquals(64 * TILE, human.x, 0.01);

        // From x = 1 tile, a full-speed second to the left would reach -3 tiles; the check is that
        // x stops at 0.
        human.x = TILE;
        screen.touchDown(172, 720 - 172, 0, 0);
        screen.touchDragged(0, 720 - 172, 0);
        frame(1);
        assertEquals(0, human.x, 0);
    }

    @Test
    public void ballKillsThePlayerItTouchesAndGrows() {
        play(true);
        // The ball starts at angle 0, to the right, 34 + 51 + 17.85 px from the centre.
        float reach = 34 + TILE + TILE * 0.35f;
        // Its centre is reach px right of the human's centre at the same height, where the ball
        // is; the other bot sits straight above, off the ball's path.
        GamePlayerIA hit = bot(human.getCenterX() + reach - 34, human.y);
        GamePlayerIA missed = bot(human.x, human.getCenterY() + reach);
        float radius = human.getPlayerBall().getRadius();
        // A zero delta means no swing, so only the starting ball position can hit.
        frame(0);
        assertTrue(hit.dead);
        assertFalse(missed.dead);
        // One kill gives the ball one step and a larger radius.
        assertEquals(1, human.getPlayerBall().getSteps());
        assertTrue(human.getPlayerBall().getRadius() > radius);
    }

    @Test
    public void rightStickAimsTheBall() {
        play(true);
        // A bot straight above: the free swing turns the ball 45 degrees in this frame and misses
        // it, the stick held up turns the ball 90 degrees onto it.
        float reach = 34 + TILE + TILE * 0.35f;
        GamePlayerIA above = bot(human.x, human.getCenterY() + reach - 34);
        // The knob is dragged 128 px straight up from the stick base at (1108, 172), which aims at
        // 90 degrees.
        screen.touchDown(1108, 720 - 172, 0, 0);
        screen.touchDragged(1108, 720 - 300, 0);
        frame(0.25f);
        assertTrue(above.dead);
    }

    @Test
    public void ballsAreDrawnOverBodiesAndNamesOverBoth() {
        play(true);
        frame(0);
        SpriteBatch batch = drawFrame();
        // One InOrder over both mocks checks the order across the batch and the shape renderer.
        org.mockito.InOrder order = inOrder(batch, game.shape);
        order.verify(batch).draw(eq(human.textureBody), anyFloat(), anyFloat(), anyFloat(), anyFloat());
        order.verify(game.shape).rectLine(anyFloat(), anyFloat(), anyFloat(), anyFloat(), anyFloat());
        // Weapon texture 1 is checked because play passes weapon index 1.
        order.verify(batch).draw(eq(screen.textureWeapons[1]), anyFloat(), anyFloat(), anyFloat(), anyFloat(), anyFloat(), anyFloat(), anyFloat(), anyFloat(), anyFloat());
        // Text is drawn as vertex arrays from the font's glyph texture.
        order.verify(batch).draw(eq(screen.font_text.getRegion().getTexture()), any(float[].class), anyInt(), anyInt());
    }

    @Test
    public void botChasesANearbyPlayerAndSwingsAtIt() {
        play(true);
        GamePlayerIA bot = bot(human.x + 4 * TILE, human.y);
        // Up to 40 updates of 0.05 s give the bot 2 seconds, and the loop stops at the first kill;
        // only the bot is updated, so the human stands still.
        for(int i = 0; i < 40 && !human.dead; i++) {
            bot.onUpdate(0.05f);
        }
        assertTrue(human.dead);
        assertEquals(1, bot.getPlayerBall().getSteps());
    }

    @Test
    public void killedBotShowsDeadThenRespawnsOffCamera() {
        play(true);
        GamePlayerIA bot = bot(10 * TILE, 10 * TILE);
        // One step is added before the kill so the respawn can be seen to reset it to 0.
        bot.getPlayerBall().addSize();
        bot.kill();
        frame(1);
        // After 1 second the bot is still dead and drawn with the dead texture.
        verify(drawFrame()).draw(eq(screen.texturePlayerDead), anyFloat(), anyFloat(), anyFloat(), anyFloat());
        frame(1.5f);
        // In all 2.5 seconds pass; the zero-length frame lets the respawn show in the state.
        frame(0);
        assertFalse(bot.dead);
        assertEquals(0, bot.getPlayerBall().getSteps());
        OrthographicCamera camera = screen.getCameraGame();
        // 640 and 360 are half the 1280x720 view, so the bot's box must lie wholly outside the
        // area around the camera.
        assertTrue(bot.x + TILE < camera.position.x - 640 || bot.x > camera.position.x + 640
                || bot.y + TILE < camera.position.y - 360 || bot.y > camera.position.y + 360);
    }

    @Test
    public void scoreboardRanksTheTopScoresWithTheHumanInBold() {
        play(true);
        // Nine bots with 1 to 9 steps, while the human has 0.
        for(int i = 1; i <= 9; i++) {
            GamePlayerIA bot = bot(0, 0);
            for(int k = 0; k < i; k++) {
                bot.getPlayerBall().addSize();
            }
        }
        GameScoreboardControl board = new GameScoreboardControl(screen, 1000, 400, 280, 300);
        board.onUpdate(0);
        // The board keeps eight entries, so the scores run from 9 down to 2, and the bot with 1
        // and the human drop off.
        assertEquals(8, board.ranking.size());
        assertEquals(9, board.ranking.get(0).getPlayerBall().getSteps());
        assertEquals(2, board.ranking.get(7).getPlayerBall().getSteps());

        for(int k = 0; k < 10; k++) {
            // Ten steps put the human above the best bot's 9.
            human.getPlayerBall().addSize();
        }
        board.onUpdate(0);
        assertSame(human, board.ranking.get(0));
        // The spy is set on the screen so the board draws its bold text through it.
        BitmapFont bold = screen.font_text_bold = spy(screen.font_text_bold);
        board.onDraw(mock(SpriteBatch.class), mock(ShapeRenderer.class));
        // The human's line, with its rank, is in bold; the bot in second place is not.
        verify(bold).draw(any(), eq("1. zlop.io"), anyFloat(), anyFloat(), anyInt(), anyInt(), anyFloat(), anyInt(), anyBoolean(), any());
        verify(bold, never()).draw(any(), eq("2. bot"), anyFloat(), anyFloat(), anyInt(), anyInt(), anyFloat(), anyInt(), anyBoolean(), any());
    }

    @Test
    public void humanDeathShowsGameOverThenGoesToTheMenu() throws Exception {
        play(true);
        human.kill();
        frame(1);
        // gameFinished is private, so it is read through reflection.
        Field gameFinished = GameScreen.class.getDeclaredField("gameFinished");
        gameFinished.setAccessible(true);
        assertTrue(gameFinished.getBoolean(screen));
        // After 1 second the game is over but the screen has not changed yet.
        assertSame(screen, game.getScreen());
        frame(1.5f);
        // After 2.5 seconds the next frame switches to the menu.
        frame(0);
        assertTrue(game.getScreen() instanceof MainMenuScreen);
    }

    @Test
    public void pauseAsksBeforeLeavingAndBackLeavesAtOnce() {
        play(true);
        // The pause button opens the leave dialog.
        tap(42, 677);
        // While the dialog is open the sticks take no touch.
        screen.touchDown(172, 720 - 172, 0, 0);
        assertFalse(screen.getAnalogMove().isPressed());
        screen.touchUp(172, 720 - 172, 0, 0);
        // NO closes the dialog, after which the move stick takes touches again.
        tap(789, 245);
        assertSame(screen, game.getScreen());
        screen.touchDown(172, 720 - 172, 0, 0);
        assertTrue(screen.getAnalogMove().isPressed());
        screen.touchUp(172, 720 - 172, 0, 0);

        tap(42, 677);
        // YES leaves for the menu.
        tap(491, 245);
        assertTrue(game.getScreen() instanceof MainMenuScreen);

        play(true);
        // Back leaves without a dialog.
        screen.keyUp(Input.Keys.BACK);
        assertTrue(game.getScreen() instanceof MainMenuScreen);
    }
}
