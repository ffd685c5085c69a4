package com.eldarex.zmopio.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

/**
 * The weapon that a player swings on a chain around itself. Each kill makes it one step bigger,
 * and its steps are the player's score.
 */
public class GamePlayerBall
{
	/**
	 * Degrees a second: the free swing, and the turn towards an aimed angle.
	 */
	private static final float SWING_SPEED = 180f;
	private static final float AIM_SPEED = 360f;
	
	private GamePlayerBase player;
	private TextureRegion texture;
	private int tileSize;
	private int steps;
	private float angle;
	private int swing = 1;
	private boolean aiming;
	private float aimAngle;
	private Vector2 position = new Vector2();
	
	public GamePlayerBall(GamePlayerBase player, TextureRegion texture, int tileSize)
	{
		this.player = player;
		this.texture = texture;
		this.tileSize = tileSize;
	}
	
	
	public void addSize()
	{
		this.steps++;
	}
	
	
	public int getSteps()
	{
		return this.steps;
	}
	
	
	public void setTexture(TextureRegion texture)
	{
		this.texture = texture;
	}
	
	
	/**
	 * 1 swings counterclockwise, -1 clockwise.
	 */
	public void setSwing(int swing)
	{
		this.swing = swing;
	}
	
	
	public void reset()
	{
		this.steps = 0;
		this.angle = 0;
		this.aiming = false;
	}
	
	
	/**
	 * Turns the ball towards the angle during the next update, instead of its free swing.
	 */
	public void aimAt(float angle)
	{
		this.aiming = true;
		this.aimAngle = angle;
	}
	
	
	public float getRadius()
	{
		return this.tileSize * (0.35f + 0.05f * this.steps);
	}
	
	
	public void onUpdate(float deltaTime)
	{
		if(this.aiming)
		{
			float diff = ((this.aimAngle - this.angle) % 360 + 540) % 360 - 180;
			float step = AIM_SPEED * deltaTime;
			this.angle += MathUtils.clamp(diff, -step, step);
			this.aiming = false;
		}
		else
		{
			this.angle += this.swing * SWING_SPEED * deltaTime;
		}
		
		float chain = this.player.width / 2f + this.tileSize + this.getRadius();
		this.position.set(this.player.getCenterX() + MathUtils.cosDeg(this.angle) * chain,
				this.player.getCenterY() + MathUtils.sinDeg(this.angle) * chain);
	}
	
	
	public boolean hits(GamePlayerBase other)
	{
		return this.position.dst(other.getCenterX(), other.getCenterY()) < this.getRadius() + other.width * 0.4f;
	}
	
	
	public void onDraw(Batch batch, ShapeRenderer render)
	{
		batch.end();
		render.begin(ShapeRenderer.ShapeType.Filled);
		render.setColor(this.player.color);
		render.rectLine(this.player.getCenterX(), this.player.getCenterY(), this.position.x, this.position.y, this.tileSize * 0.08f);
		render.end();
		batch.begin();
		
		float radius = this.getRadius();
		batch.setColor(this.player.color);
		batch.draw(this.texture, this.position.x - radius, this.position.y - radius, radius, radius, radius * 2, radius * 2, 1, 1, this.angle);
		batch.setColor(Color.WHITE);
	}
}
