/*
 * Spawns a twisting cone of white-to-gray glitter that rises from a point, scaled by the single
 * size value held in Details. spawn walks six strands upward, and each strand's radius grows with
 * height while it turns around the vertical axis.
 */
package com.garrezo.awakenawakennomi.particles.effects;

import com.garrezo.awakenawakennomi.init.AwakenParticleType;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;
import xyz.pixelatedw.mineminenomi.particles.effects.ParticleEffect;

public class GlitteringParticleEffect extends ParticleEffect<GlitteringParticleEffect.Details>
{

	
	public GlitteringParticleEffect() 
	{
		super(Details::new);
	}

	@Override
	public void spawn(Entity entity, Level world, double posX, double posY, double posZ, Details details) 
	{		
		int angle = 0;
		// Height is truncated to whole blocks. A size below 0.8 therefore gives maxHeight 0 and
		// the loops spawn nothing, while size 8 gives maxHeight 10.
		int maxHeight = (int) (details.size * 1.25f);
		double minRadius = details.size / 7f;
		double maxRadius = details.size * 3f;
		int lines = 6;
		double heightIncrease = .15;
		// For size 8: 24 / 10 / 4 = 0.6, so the radius reaches about 6 at the top, a quarter of
		// maxRadius. minRadius (about 1.14) keeps the lowest rings off the axis.
		double radiusIncrement = (double)(maxRadius / maxHeight / 4);
		
		for(int l = 0; l < lines; l++)
		{
			for(double y = 0; y < maxHeight; y += heightIncrease)
			{
				double radius = y * radiusIncrement;
				// Strands start 60 degrees apart, and each turns 25 degrees per block of height,
				// which produces the spiral.
				double v = (360F / lines) * l + y * 25;
				double x = Math.cos(Math.toRadians(v - angle)) * Math.max(radius, minRadius);
				double z = Math.sin(Math.toRadians(v - angle)) * Math.max(radius, minRadius);
				
				float t = WyHelper.colorTolerance(.1f);
							
				SimpleParticleData part = new SimpleParticleData(AwakenParticleType.GLITTERING.get());
				part.setLife(100);
				part.setSize(2.5f * (details.size / 15f));
				part.setMotion(0, .1 + Math.abs(WyHelper.randomDouble() / 15), 0);
				// The same t is subtracted from all three channels, so each particle is a neutral
				// shade.
				part.setColor(1f - t, 1f - t, 1f - t);

				
				entity.m_9236_().m_6493_(part, true, posX + x, posY + y, posZ + z, 0, 0, 0);
			}
		}
	angle += 2;	
	
	}

	public static class Details extends ParticleEffect.Details
	{
		private float size;
		
		@Override
		public void save(CompoundTag nbt) 
		{
			// The key must match the one load reads, or a loaded effect gets size 0 and spawns
			// nothing.
			nbt.m_128350_("size", size);
		}
	
		@Override
		public void load(CompoundTag nbt) 
		{
			this.size = nbt.m_128457_("size");		
		}

		public float getSize() 
		{
			return this.size;
		}

		public void setSize(float f) 
		{ 
			this.size = f;
		}
	}

}
