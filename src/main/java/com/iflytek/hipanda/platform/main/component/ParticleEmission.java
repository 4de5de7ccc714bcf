/*
 * Cocos2d particle burst that emits endlessly from the window center. Particles fly out in every
 * direction at random speeds, are pulled back by a negative radial acceleration and swirl
 * slightly. Over one second they fade from a random bright color to transparent black, with
 * additive blending.
 */
package com.iflytek.hipanda.platform.main.component;

import com.iflytek.hipanda.platform.common.util.io.ScreenUtil;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGSize;

public class ParticleEmission extends CCQuadParticleSystem {
    public static CCNode node() {
        return ParticleEmission.node_2();
    }

    public static ParticleEmission node_2() {
        return new ParticleEmission();
    }

    protected ParticleEmission() {
        this(100);
    }

    protected ParticleEmission(int totalParticles) {
        super(totalParticles);
        this.duration = -1.0f;
        setEmitterMode(0);
        setGravity(org.cocos2d.types.CGPoint.ccp(0.0f, 0.0f));
        setSpeed(160.0f);
        // Speed 160 with a variance of 160 gives speeds from 0 to 320.
        setSpeedVar(160.0f);
        setRadialAccel(-60.0f);
        setRadialAccelVar(0.0f);
        setTangentialAccel(15.0f);
        setTangentialAccelVar(0.0f);
        this.angle = 90.0f;
        // A 360-degree variance lets particles leave in any direction, whatever the base angle.
        this.angleVar = 360.0f;
        CGSize size = CCDirector.sharedDirector().winSize();
        setPosition(org.cocos2d.types.CGPoint.ccp(size.width / 2.0f, size.height / 2.0f));
        this.posVar = org.cocos2d.types.CGPoint.zero();
        this.life = 1.0f;
        this.lifeVar = 0.0f;
        setStartSize(ScreenUtil.dpToPxFloat(13.0f));
        setStartSizeVar(0.0f);
        setEndSize(-1.0f);
        // Emitting totalParticles per second with a one-second life keeps about totalParticles
        // alive; for example, 100 per second × 1 s = 100.
        this.emissionRate = totalParticles;
        this.startColor.r = 0.5f;
        this.startColor.g = 0.5f;
        this.startColor.b = 0.5f;
        this.startColor.a = 1.0f;
        // Each channel is 0.5 ± 0.5, so it can take any value from 0 to 1.
        this.startColorVar.r = 0.5f;
        this.startColorVar.g = 0.5f;
        this.startColorVar.b = 0.5f;
        this.startColorVar.a = 0.0f;
        this.endColor.r = 0.0f;
        this.endColor.g = 0.0f;
        this.endColor.b = 0.0f;
        this.endColor.a = 0.0f;
        this.endColorVar.r = 0.0f;
        this.endColorVar.g = 0.0f;
        this.endColorVar.b = 0.0f;
        this.endColorVar.a = 0.0f;
        setBlendAdditive(true);
    }
}
