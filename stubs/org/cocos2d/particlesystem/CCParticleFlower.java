// Stand-in for the cocos2d-android engine: the CCParticleFlower preset (nothing is emitted); node_2() makes one
// ("_2" is the rework's rename of node()).
package org.cocos2d.particlesystem;

public class CCParticleFlower extends CCQuadParticleSystem {
	protected CCParticleFlower() {
		super(250);
		duration = -1;
		life = 4;
		lifeVar = 1;
		emissionRate = totalParticles / life;
	}

	public static CCParticleFlower node_2() {
		return new CCParticleFlower();
	}
}
