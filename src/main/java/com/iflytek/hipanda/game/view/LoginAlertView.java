/*
 * Builds a modal cocos2d prompt that asks the player to log in: a centred panel with a two-line
 * message and two buttons, hidden until it enters the scene. While attached it disables the game
 * scene and takes touches and the back key. Either button or back removes it, and only the login
 * button then opens the login screen. On exit it restores the scene and evicts the background and
 * button textures from the shared cache.
 */
package com.iflytek.hipanda.game.view;

import android.view.KeyEvent;

import com.iflytek.hipanda.PandaMain;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.platform.main.control.ButtonSprite;
import com.iflytek.hipanda.util.common.DimenUtil;
import com.iflytek.msc.c.f;

import org.cocos2d.layers.CCViewLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.ccColor4B;

public class LoginAlertView extends CCViewLayer {
    private static final String TAG = "RegisterAlertView";

    private static final String IMG_PATH = "buttons_img/";

    private static final String texturePath = "register_alert_bg.png";

    private static final String[] registerBtn_bg = {
            "login_btn.png", "login_btn_p.png"
    };
    
    private static final String[] otherTime_bg = {
        "othertime_btn.png", "othertime_btn_p.png"
    };
    
    private PandaMain mMain;

    public LoginAlertView(float x, float y) {
        super(new ccColor4B(0, 0, 0, 0), x, y);
        // Transparent base colour so only the background texture shows; setVisible(false) below
        // keeps the panel hidden until onEnter.
        setBackground(CCTextureCache.sharedTextureCache().addImage(IMG_PATH + texturePath, DimenUtil.scaleSize(240)));
        initView();
        setIsKeyEnabled(true);
        setVisible(false);
    }

    private void initView() {
        mMain = (PandaMain) CCDirector.sharedDirector().theApp;
        String _info = mMain.getResources().getString(R.string.login_notify);
        // The notice is split at half its character count, e.g. 11 characters gives 5 on the first
        // line and 6 on the second.
        CCLabel _highLabel = CCLabel.makeLabel(_info.substring(0, _info.length() / 2),
                "MagicBox", DimenUtil.scaleFont(20));
        _highLabel.setColor(new ccColor3B(21, 60, 103));
        addChild(_highLabel, 0.5f, 0.6f);
        CCLabel _lowLabel = CCLabel.makeLabel(_info.substring(_info.length() / 2),
                "MagicBox", DimenUtil.scaleFont(20));
        _lowLabel.setColor(new ccColor3B(21, 60, 103));
        // The y value is 0.6 minus the first label's height divided by the panel height, so with a
        // 240-high panel and a 24-high label the second line sits at 0.5.
        addChild(_lowLabel, 0.5f, 0.6f - _highLabel.getContentSize().height / getHeight());
        CCMenu menu = new CCMenu(new ccColor4B(0, 0, 0, 0));
        menu.setPosition(0, 0);
        // Buttons sit at 9/32 and 23/32 of the panel width and a quarter of its height, so a
        // 320-wide panel puts them at x 90 and 230. The strings passed last name the public
        // callback methods below.
        ButtonSprite _btnSprite1 = ButtonSprite.createSprite(IMG_PATH + registerBtn_bg[0], IMG_PATH
                + registerBtn_bg[1], IMG_PATH + registerBtn_bg[1], getWidth() * 9 / 32,
                getHeight() / 4, this, "LoginCallback");
        ButtonSprite _btnSprite2 = ButtonSprite.createSprite(IMG_PATH + otherTime_bg[0], IMG_PATH
                + otherTime_bg[1], IMG_PATH + otherTime_bg[1], getWidth() * 23 / 32,
                getHeight() / 4, this, "OtherTimeCallback");
        menu.addChild(_btnSprite1);
        menu.addChild(_btnSprite2);
        addChild(menu);

        CGSize _size = CCDirector.sharedDirector().winSize();
        // Centres the panel in the window by subtracting half its size from the window's midpoint.
        setPosition(_size.width / 2 - getWidth() / 2, _size.height / 2 - getHeight() / 2);
    }

    public void LoginCallback(Object a, Object b) {
        removeSelf();
        mMain.showLogin();
    }
    
    public void OtherTimeCallback(Object a, Object b) {
        removeSelf();
    }

    @Override
    public boolean ccKeyUp(int keycode, KeyEvent event) {
        boolean isHandled = false;
        // Back closes the prompt the same way as the other-time button; any other key goes to the
        // base layer.
        if (keycode == KeyEvent.KEYCODE_BACK) {
            removeSelf();
            isHandled = true;
        }
        else {
            isHandled = super.ccKeyUp(keycode, event);
        }
        return isHandled;
    }

    @Override
    public void onEnter() {
        f.a(TAG, "onEnter");

        setVisible(true);
        GameScene.getScene().setEnable(false);
        setIsTouchEnabled(true);
        super.onEnter();
    }

    @Override
    public void onExit() {
        f.a(TAG, "onExit");

        GameScene.getScene().setEnable(true);
        setIsTouchEnabled(false);
        // Children are removed before their textures are evicted, using the same paths they were
        // loaded with.
        removeAllChildren(true);
        CCTextureCache.sharedTextureCache().removeTexture(bkSprite_.getTexture());
        CCTextureCache.sharedTextureCache().removeTexture(IMG_PATH + registerBtn_bg[0]);
        CCTextureCache.sharedTextureCache().removeTexture(IMG_PATH + registerBtn_bg[1]);
        CCTextureCache.sharedTextureCache().removeTexture(IMG_PATH + otherTime_bg[0]);
        CCTextureCache.sharedTextureCache().removeTexture(IMG_PATH + otherTime_bg[1]);
        super.onExit();
    }

}
