/*
 * Lazily creates one shared factory that builds the scene's layers: a background layer picked by
 * module number, and a new main or touch layer on every call. reset drops the shared instance so
 * the next getInstance call builds a fresh one.
 */
package com.iflytek.hipanda.platform.main.scene.layer;

import com.iflytek.hipanda.platform.main.scene.layer.background.GameModuleBackgroundLayer;
import com.iflytek.hipanda.platform.main.scene.layer.background.PlayModuleBackgroundLayer;
import com.iflytek.hipanda.platform.main.scene.layer.background.SleepModuleBackgroundLayer;
import com.iflytek.hipanda.platform.main.scene.layer.background.StudyModuleBackgroundLayer;

public class LayerFactory {

    private static LayerFactory instance;

    private LayerFactory() {}

    public static LayerFactory getInstance(){
        if(instance == null){
            instance = new LayerFactory();
        }
        return instance;
    }

    public static void reset(){
        instance = null;
    }

    public BackgroundLayer createBackgroundLayer(int module){
        // Module 1 gives the game background, 2 sleep, 3 play and 4 study; any other value, e.g. 5
        // or 0, falls through to the exception.
        switch (module){
            case 1:
                return new GameModuleBackgroundLayer();
            case 2:
                return new SleepModuleBackgroundLayer();
            case 3:
                return new PlayModuleBackgroundLayer();
            case 4:
                return new StudyModuleBackgroundLayer();
        }
        throw new IllegalArgumentException("Can not create BackgroundLayer's instance with module="+module);
    }

    public MainLayer createMainLayer(){
        return new MainLayer();
    }

    public TouchLayer createTouchLayer(){
        return new TouchLayer();
    }
}
