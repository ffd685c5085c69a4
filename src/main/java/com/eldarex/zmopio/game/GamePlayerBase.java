/*
 * Holds a player's shared state and per-frame logic. onUpdate lets the subclass move through
 * onMove, clamps the body inside the map and updates the ball. It then kills each other living
 * player the ball touches, adding one step to the ball per kill. A killed player stays dead for
 * DEAD_TIME seconds: the screen hears playerPreviousDead at once and playerDead when the timer
 * runs out, and restart brings the player back with a reset ball. Body, ball and name are drawn by
 * separate methods.
 */
package com.eldarex.zmopio.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Align;
import com.eldarex.zmopio.text.Text;

/**
 * A player on the map: its body, its name and its ball. Subclasses decide how it moves.
 */
public abstract class GamePlayerBase
{
	/**
	 * Seconds that the dead image shows before the screen hears of the death.
	 */
	private static final float DEAD_TIME = 2.0f;
	
	protected GameScreen screen;
	protected TextureRegion textureBody;
	protected TextureRegion textureDead;
	protected String name;
	protected Color color;
	protected float x, y;
	protected int width, height;
	protected GamePlayerBall ball;
	protected boolean dead;
	private float deadTime;
	
	public GamePlayerBase(GameScreen screen, TextureRegion body, TextureRegion dead, TextureRegion weapon, String name, Color color, int x, int y, int w, int h)
	{
		this.screen = screen;
		this.textureBody = body;
		this.textureDead = dead;
		this.name = name;
		this.color = color;
		this.width = w;
		this.height = h;
		// The ball must be built before restart, since restart resets it.
		this.ball = new GamePlayerBall(this, weapon, screen.getTileSize());
		this.restart(x, y);
	}
	
	
	/**
	 * Moves the player for this frame, and may aim its ball.
	 */
	protected abstract void onMove(float deltaTime);
	
	
	public void restart(int x, int y)
	{
		this.x = x;
		this.y = y;
		this.dead = false;
		this.deadTime = 0;
		this.ball.reset();
	}
	
	
	public GamePlayerBall getPlayerBall()
	{
		return this.ball;
	}
	
	
	public String getName()
	{
		return this.name;
	}
	
	
	public float getCenterX()
	{
		return this.x + this.width / 2f;
	}
	
	
	public float getCenterY()
	{
		return this.y + this.height / 2f;
	}
	
	
	/**
	 * The highest x and y that keep the body inside the map.
	 */
	protected float getMaxPosition()
	{
		// For example, 122 tiles of 51 pixels with a 51-wide body give 6222 − 51 = 6171.
		return GameMap.TILES * this.screen.getTileSize() - this.width;
	}
	
	
	protected void kill()
	{
		this.dead = true;
		this.deadTime = DEAD_TIME;
		// The screen is told at the moment of death, before the two-second dead image runs out.
		this.screen.playerPreviousDead(this);
	}
	
	
	public void onUpdate(float deltaTime)
	{
		if(this.dead)
		{
			// Only restart sets deadTime back, so after playerDead has fired, a dead player does
			// nothing until it is restarted.
			if(this.deadTime > 0)
			{
				this.deadTime -= deltaTime;
				if(this.deadTime <= 0)
				{
					this.screen.playerDead(this);
				}
			}
			return;
		}
		
		this.onMove(deltaTime);
		// Clamping after onMove keeps the body within 0..getMaxPosition on both axes, whatever the
		// subclass did.
		this.x = MathUtils.clamp(this.x, 0, this.getMaxPosition());
		this.y = MathUtils.clamp(this.y, 0, this.getMaxPosition());
		// The ball is updated after the clamp, so its chain starts from the final position.
		this.ball.onUpdate(deltaTime);
		
		for(GamePlayerBase other : this.screen.getPlayers())
		{
			// The dead check stops a victim from being killed twice, even later in this same loop,
			// since kill sets dead at once. Several players may fall in one frame, and each adds a
			// step.
			if(other != this && !other.dead && this.ball.hits(other))
			{
				other.kill();
				this.ball.addSize();
			}
		}
	}
	
	
	public void onDraw(Batch batch, ShapeRenderer render)
	{
		if(this.dead)
		{
			batch.draw(this.textureDead, this.x, this.y, this.width, this.height);
			return;
		}
		batch.setColor(this.color);
		batch.draw(this.textureBody, this.x, this.y, this.width, this.height);
		batch.setColor(Color.WHITE);
	}
	
	
	public void onDrawBall(Batch batch, ShapeRenderer render)
	{
		if(!this.dead)
		{
			this.ball.onDraw(batch, render);
		}
	}
	
	
	public void onDrawName(Batch batch, ShapeRenderer render)
	{
		BitmapFont font = this.screen.font_text;
		// The font is shared, so it is rescaled on every call, giving capitals 0.3 tiles tall.
		Text.scaleFont(font, this.screen.getTileSize() * 0.3f);
		font.setColor(Color.WHITE);
		// The name box is three bodies wide and centred on the body. Its top sits 0.4 heights
		// above the body's top.
		font.draw(batch, this.name, this.x - this.width, this.y + this.height * 1.4f, this.width * 3, Align.center, false);
	}
}
