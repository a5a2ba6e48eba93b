// Stand-in for the ExParticle library's per-particle expression variables (plain state).
package net.talrivel.exparticle.util;

public class ParticleStruct {
    public double t;
    public double x;
    public double y;
    public double z;
    public double vx;
    public double vy;
    public double vz;
    public double cr = 1;
    public double cg = 1;
    public double cb = 1;
    public double alpha = 1;
    public double s1;
    public double s2;
    public double dis;
}
