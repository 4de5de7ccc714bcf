// Stand-in for the cocos2d-android engine (with the fork's additions): CCParticleSystem, a node that would emit
// particles. Nothing is emitted or drawn: the emitter's settings are kept in the fields/setters the code uses;
// isEmisstionOpen follows setEmissionOpen (fork), setRendererOpen (fork) is kept too.
package org.cocos2d.particlesystem;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.ccColor4F;

/**
 * Each setter here only stores its argument, with no check and no effect elsewhere in the class.
 * Only life, total particles and the start colour and its variance are read back. Duration,
 * emission rate and life therefore never start, pace or end any emission, unlike the engine, whose
 * particle systems use them to spawn and age particles over time.
 */
public class CCParticleSystem extends CCNode {
	public float duration = -1;
	public float angle;
	public float angleVar;
	public float life;
	public float lifeVar;
	public float emissionRate;
	public int totalParticles;
	public org.cocos2d.types.CGPoint posVar = new org.cocos2d.types.CGPoint();
	public ccColor4F startColor = new ccColor4F();
	public ccColor4F startColorVar = new ccColor4F();
	public ccColor4F endColor = new ccColor4F();
	public ccColor4F endColorVar = new ccColor4F();
	public boolean isEmisstionOpen = true;

	private boolean rendererOpen = true;
	private CCTexture2D texture;
	private int emitterMode;
	private boolean blendAdditive;
	private org.cocos2d.types.CGPoint gravity = new org.cocos2d.types.CGPoint();
	private float startSize;
	private float startSizeVar;
	private float endSize;
	private float endSizeVar;
	private float speed;
	private float speedVar;
	private float radialAccel;
	private float radialAccelVar;
	private float tangentialAccel;
	private float tangentialAccelVar;

	protected CCParticleSystem(int totalParticles) {
		this.totalParticles = totalParticles;
	}

	public void setEmissionOpen(boolean open) {
		isEmisstionOpen = open;
	}

	public void setRendererOpen(boolean open) {
		rendererOpen = open;
	}

	public void setTexture(CCTexture2D texture) {
		this.texture = texture;
	}

	public void setDuration(float duration) {
		this.duration = duration;
	}

	public void setEmissionRate(float rate) {
		emissionRate = rate;
	}

	public void setLife(float life) {
		this.life = life;
	}

	public float getLife() {
		return life;
	}

	public void setLifeVar(float lifeVar) {
		this.lifeVar = lifeVar;
	}

	public int getTotalParticles() {
		return totalParticles;
	}

	public void setStartColor(ccColor4F color) {
		startColor = color;
	}

	public ccColor4F getStartColor() {
		return startColor;
	}

	public void setStartColorVar(ccColor4F color) {
		startColorVar = color;
	}

	public ccColor4F getStartColorVar() {
		return startColorVar;
	}

	public void setEmitterMode(int mode) {
		emitterMode = mode;
	}

	public void setBlendAdditive(boolean additive) {
		blendAdditive = additive;
	}

	public void setGravity(org.cocos2d.types.CGPoint gravity) {
		this.gravity = gravity;
	}

	public void setStartSize(float size) {
		startSize = size;
	}

	public void setStartSizeVar(float var) {
		startSizeVar = var;
	}

	public void setEndSize(float size) {
		endSize = size;
	}

	public void setEndSizeVar(float var) {
		endSizeVar = var;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public void setSpeedVar(float var) {
		speedVar = var;
	}

	public void setRadialAccel(float accel) {
		radialAccel = accel;
	}

	public void setRadialAccelVar(float var) {
		radialAccelVar = var;
	}

	public void setTangentialAccel(float accel) {
		tangentialAccel = accel;
	}

	public void setTangentialAccelVar(float var) {
		tangentialAccelVar = var;
	}
}
