package com.eldarex.zmopio.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import java.util.Random;

/**
 * A bot. It wanders and turns now and then; at each turn the nearest player in sight becomes its
 * target, which it chases and swings its ball at.
 */
public class GamePlayerIA extends GamePlayerBase
{
	/**
	 * Tiles a second, and how many tiles away it sees a target.
	 */
	private static final float SPEED = 3.0f;
	private static final float SIGHT = 7.0f;
	
	private float direction;
	private float timeToTurn;
	private GamePlayerBase target;
	
	public GamePlayerIA(GameScreen screen, TextureRegion body, TextureRegion dead, TextureRegion weapon, String name, Color color, int x, int y, int w, int h)
	{
		super(screen, body, dead, weapon, name, color, x, y, w, h);
		this.startVars();
	}
	
	
	public void startVars()
	{
		Random random = this.screen.getRandom();
		this.direction = random.nextFloat() * 360f;
		// Looks for a target at its first update.
		this.timeToTurn = 0;
		this.target = null;
		this.ball.setSwing(random.nextBoolean() ? 1 : -1);
	}
	
	
	private GamePlayerBase findTarget()
	{
		GamePlayerBase nearest = null;
		float nearestDistance = SIGHT * this.screen.getTileSize();
		for(GamePlayerBase player : this.screen.getPlayers())
		{
			float distance = Vector2.dst(this.getCenterX(), this.getCenterY(), player.getCenterX(), player.getCenterY());
			if(player != this && !player.dead && distance < nearestDistance)
			{
				nearest = player;
				nearestDistance = distance;
			}
		}
		return nearest;
	}
	
	
	@Override
	protected void onMove(float deltaTime)
	{
		this.timeToTurn -= deltaTime;
		if(this.timeToTurn <= 0)
		{
			Random random = this.screen.getRandom();
			this.direction += random.nextFloat() * 180f - 90f;
			this.timeToTurn = 1f + random.nextFloat() * 2f;
			this.target = this.findTarget();
		}
		
		if(this.target != null && this.target.dead)
		{
			this.target = null;
		}
		if(this.target != null)
		{
			this.direction = MathUtils.atan2(this.target.getCenterY() - this.getCenterY(), this.target.getCenterX() - this.getCenterX()) * MathUtils.radDeg;
			this.ball.aimAt(this.direction);
		}
		
		float speed = SPEED * this.screen.getTileSize() * deltaTime;
		this.x += MathUtils.cosDeg(this.direction) * speed;
		this.y += MathUtils.sinDeg(this.direction) * speed;
		
		// Turns back from the edges of the map.
		if(this.x < 0 || this.x > this.getMaxPosition())
		{
			this.direction = 180f - this.direction;
		}
		if(this.y < 0 || this.y > this.getMaxPosition())
		{
			this.direction = -this.direction;
		}
	}
}
