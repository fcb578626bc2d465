// Stand-in for Minecraft 1.20.1's Particle: a client particle with position, motion and lifetime.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;

public abstract class Particle {
    /** level, x, y, z, xd, yd, zd, age, lifetime, removed */
    protected final ClientLevel f_107208_;
    protected double f_107212_;
    protected double f_107213_;
    protected double f_107214_;
    protected double f_107215_;
    protected double f_107216_;
    protected double f_107217_;
    protected int f_107225_ = 20;

    protected Particle(ClientLevel level, double x, double y, double z) {
        this.f_107208_ = level;
        this.f_107212_ = x;
        this.f_107213_ = y;
        this.f_107214_ = z;
    }

    protected Particle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        this(level, x, y, z);
        this.f_107215_ = xd;
        this.f_107216_ = yd;
        this.f_107217_ = zd;
    }
}
