// Stand-in for the cocos2d-android engine: the CCParticleSnow preset (nothing is emitted); node(texturePath)
// makes one with that image as its texture.
package org.cocos2d.particlesystem;

import org.cocos2d.nodes.CCTextureCache;

public class CCParticleSnow extends CCQuadParticleSystem {
	protected CCParticleSnow() {
		super(700);
		duration = -1;
		life = 45;
		lifeVar = 15;
		emissionRate = 10;
	}

	public static CCParticleSnow node(String texturePath) {
		CCParticleSnow snow = new CCParticleSnow();
		snow.setTexture(CCTextureCache.sharedTextureCache().addImage(texturePath));
		return snow;
	}
}
