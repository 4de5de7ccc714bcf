/*
 * Loads the panda's animation resources for the scene's current mode, then signals
 * "finish_resource" through the panda's callback. The mode is read from the PandaScene singleton
 * and picks one of three paths. Sleep and study each load a single module through loadAnimations.
 * Any other mode loads every free-play action folder one at a time: the first group takes three
 * calls per folder, and the later group takes one loadAnimation call per folder. The callback
 * fires after whichever branch ran, so a listener learns that loading ended but not which set was
 * loaded.
 */
package com.iflytek.hipanda.platform.main.view;

import com.iflytek.hipanda.platform.main.scene.PandaScene;

// 用于加载熊猫各种动作
class PandaAnimationLoader implements  Runnable {
    /**
     * Target panda; every load call and the final callback go to it.
     */
    final Panda panda;

    PandaAnimationLoader(Panda tm) {
        this.panda = tm;
    }

    /**
     * All loading happens synchronously inside run, so whatever thread runs this Runnable carries
     * the full cost of the default branch's long list of folders.
     */
    public void run() {

        // The mode is read once, so a mode change during loading does not switch the set being
        // loaded; a PandaScene instance must already exist.
        switch (PandaScene.getInstance().getCurrentMode()) {
            case 2: //睡眠
                panda.loadAnimations(Panda.LOAD_ANIMATIONS_MODULE_SLEEP);

                break;
            case 4: //学习模式
                panda.loadAnimations(Panda.LOAD_ANIMATIONS_MODULE_STUDY);

                break;
            // Any mode other than 2 or 4, including unexpected values, falls through to the full
            // play-mode set.
            default://默认  游乐模式
                //普通动作
                panda.loadDefaultAnimalCfg("animation/free/","default.dat");
                // The free folder sets the pattern that every folder in this group repeats:
                // default.dat, then config.cfg, then shapes.cfg read with the "shapes" tag, all
                // from the same folder path.
                panda.parseConfig("animation/free/config.cfg");
                panda.LoadShapesInfo("animation/free/","shapes.cfg","shapes");

                // Each folder path is written out in full in all three calls, so renaming or
                // adding a folder means keeping three strings in step.
                panda.loadDefaultAnimalCfg("animation/listen/", "default.dat");
                panda.parseConfig("animation/listen/config.cfg");
                panda.LoadShapesInfo("animation/listen/","shapes.cfg","shapes");

                panda.loadDefaultAnimalCfg("animation/think/", "default.dat");
                panda.parseConfig("animation/think/config.cfg");
                panda.LoadShapesInfo("animation/think/","shapes.cfg","shapes");

                panda.loadDefaultAnimalCfg("animation/speak/", "default.dat");
                panda.parseConfig("animation/speak/config.cfg");
                panda.LoadShapesInfo("animation/speak/","shapes.cfg","shapes");

                panda.loadDefaultAnimalCfg("animation/welcome/", "default.dat");
                panda.parseConfig("animation/welcome/config.cfg");
                panda.LoadShapesInfo("animation/welcome/","shapes.cfg","shapes");

                panda.loadDefaultAnimalCfg("animation/out_in/", "default.dat");
                panda.parseConfig("animation/out_in/config.cfg");
                panda.LoadShapesInfo("animation/out_in/","shapes.cfg","shapes");

                panda.loadDefaultAnimalCfg("animation/noodle_action/", "default.dat");
                panda.parseConfig("animation/noodle_action/config.cfg");
                panda.LoadShapesInfo("animation/noodle_action/","shapes.cfg","shapes");

                panda.loadDefaultAnimalCfg("animation/nunchuk_action/", "default.dat");
                panda.parseConfig("animation/nunchuk_action/config.cfg");
                panda.LoadShapesInfo("animation/nunchuk_action/","shapes.cfg","shapes");

                panda.loadDefaultAnimalCfg("animation/taiji_action/", "default.dat");
                panda.parseConfig("animation/taiji_action/config.cfg");
                panda.LoadShapesInfo("animation/taiji_action/","shapes.cfg","shapes");

                panda.loadDefaultAnimalCfg("animation/bed_turnover_action/", "default.dat");
                panda.parseConfig("animation/bed_turnover_action/config.cfg");
                panda.LoadShapesInfo("animation/bed_turnover_action/","shapes.cfg","shapes");

                panda.loadDefaultAnimalCfg("animation/anim_shake/", "default.dat");
                panda.parseConfig("animation/anim_shake/config.cfg");
                panda.LoadShapesInfo("animation/anim_shake/","shapes.cfg","shapes");

                panda.loadDefaultAnimalCfg("animation/anim_foot/", "default.dat");
                panda.parseConfig("animation/anim_foot/config.cfg");
                panda.LoadShapesInfo("animation/anim_foot/","shapes.cfg","shapes");

                panda.loadDefaultAnimalCfg("animation/anim_hand/", "default.dat");
                panda.parseConfig("animation/anim_hand/config.cfg");
                panda.LoadShapesInfo("animation/anim_hand/","shapes.cfg","shapes");

                panda.loadDefaultAnimalCfg("animation/anim_belly/", "default.dat");
                panda.parseConfig("animation/anim_belly/config.cfg");
                panda.LoadShapesInfo("animation/anim_belly/","shapes.cfg","shapes");

                panda.loadDefaultAnimalCfg("animation/exercise/", "default.dat");
                panda.parseConfig("animation/exercise/config.cfg");
                panda.LoadShapesInfo("animation/exercise/","shapes.cfg","shapes");

                panda.loadDefaultAnimalCfg("animation/dumpling_action/", "default.dat");
                panda.parseConfig("animation/dumpling_action/config.cfg");
                panda.LoadShapesInfo("animation/dumpling_action/","shapes.cfg","shapes");

                panda.loadDefaultAnimalCfg("animation/kiss_action/", "default.dat");
                panda.parseConfig("animation/kiss_action/config.cfg");
                panda.LoadShapesInfo("animation/kiss_action/","shapes.cfg","shapes");

                // From here on, each folder is loaded with a single loadAnimation call that takes
                // only the folder path, unlike the three-file sequence above.
                panda.loadAnimation("animation/bath/");

                panda.loadAnimation("animation/brushtooth/");

                panda.loadAnimation("animation/dine/");

                panda.loadAnimation("animation/drinkwater/");

                panda.loadAnimation("animation/picktoy/");

                panda.loadAnimation("animation/hula_action/");

                panda.loadAnimation("animation/kisspanda_action/");

                panda.loadAnimation("animation/automan_action/");

                panda.loadAnimation("animation/pandalaugh_action/");

                panda.loadAnimation("animation/dance_action/");

                panda.loadAnimation("animation/flower_action/");

                panda.loadAnimation("animation/shutup/");

                panda.loadAnimation("animation/dropcake/");
                // Ends the play-mode branch; no case falls through into another.
                break;

        }

        // Reached after every branch, so the callback fires once per run whatever the mode; with
        // no callback set, loading still completes but nothing is notified.
        if (panda.mCallback != null) {
            // The same "finish_resource" key with a null value that the magic ball and car loaders
            // send.
            panda.mCallback.onValueChanged("finish_resource", null);
        }


    }
}
