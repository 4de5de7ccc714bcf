/*
 * Cocos2d particle cloud of up to 800 stationary particles, scattered within 20 dp of the window
 * center. Each particle lives 0.4 to 1.0 seconds and fades to transparent black. upColor picks one
 * of four start colors from colors, at construction and whenever it is called again. Blending is
 * normal, not additive.
 */
package com.iflytek.hipanda.platform.main.component;

import com.iflytek.hipanda.platform.common.util.io.FileUtil;
import com.iflytek.hipanda.platform.common.util.io.ScreenUtil;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGSize;

public class ParticlePath extends CCQuadParticleSystem {

    /**
     * Four RGB triples, read three values at a time by upColor.
     */
    float[] colors = { 0.49f, 1.0f, 0.914f, 0.655f, 0.996f, 0.357f, 1.0f, 0.988f, 0.027f, 1.0f, 1.0f, 1.0f };

    public static CCNode node() {
        return ParticlePath.node_2();
    }

    protected ParticlePath(int totalParticles) {
        super(totalParticles);

        this.duration = -1.0f;

        setEmitterMode(0);

        setGravity(org.cocos2d.types.CGPoint.ccp(0.0f, 0.0f));

        // With every speed and acceleration at zero, particles stay where they are emitted, so
        // only posVar spreads them.
        setSpeed(0f);

        setSpeedVar(0f);

        setRadialAccel(0f);

        setRadialAccelVar(0f);

        setTangentialAccel(0f);

        setTangentialAccelVar(0f);

        this.angle = 90.0f;
        this.angleVar = 360.0f;

        CGSize size = CCDirector.sharedDirector().winSize();
        setPosition(org.cocos2d.types.CGPoint.ccp(size.width / 2.0f, size.height / 2.0f));
        this.posVar = org.cocos2d.types.CGPoint.ccp(ScreenUtil.dpToPx(20), ScreenUtil.dpToPx(20));

        this.life = 0.7f;
        this.lifeVar = 0.3f;

        setEndSizeVar(ScreenUtil.dpToPx(20));

        // The rate is capacity over mean life, 800 / 0.7 ≈ 1143 per second, which keeps roughly
        // the full 800 alive.
        this.emissionRate = this.totalParticles / this.life;

        this.startColor.r = 1.0f;
        this.startColor.g = 1.0f;
        this.startColor.b = 1.0f;
        this.startColor.a = 1.0f;

        this.startColorVar.r = 0;
        this.startColorVar.g = 0;
        this.startColorVar.b = 0;
        this.startColorVar.a = 0;

        this.endColor.r = 0;
        this.endColor.g = 0;
        this.endColor.b = 0;
        this.endColor.a = 0;

        this.endColorVar.r = 0;
        this.endColorVar.g = 0;
        this.endColorVar.b = 0;
        this.endColorVar.a = 0;

        // Overrides the white start RGB set above; the alpha of 1 stays.
        upColor();

        setBlendAdditive(false);
    }

    public static ParticlePath node_2() {
        return new ParticlePath();
    }

    protected ParticlePath() {
        this(800);
    }

    public void upColor() {
        // colors.length / 3 is 4 triples. The picked index times 3 is the first of its three
        // entries; for example, index 1 reads entries 3, 4 and 5.
        int color_index = FileUtil.randomInt(0, colors.length / 3);
        this.startColor.r = colors[(color_index * 3) + 0];
        this.startColor.g = colors[(color_index * 3) + 1];
        this.startColor.b = colors[(color_index * 3) + 2];
    }
}
