// Stand-in for the cocos2d-android engine: CCQuadParticleSystem (see CCParticleSystem: nothing is emitted).
// The fork's addParticle(position, flag, size) adds one particle by hand; here it is only counted.
package org.cocos2d.particlesystem;

public class CCQuadParticleSystem extends CCParticleSystem {
	private int addedParticles;

	protected CCQuadParticleSystem(int totalParticles) {
		super(totalParticles);
	}

	public void addParticle(org.cocos2d.types.CGPoint position, boolean flag, float size) {
		addedParticles++;
	}
}
