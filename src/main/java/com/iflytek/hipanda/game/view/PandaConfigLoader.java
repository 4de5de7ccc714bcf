/*
 * Loads the panda's whole configuration as one runnable task, in a fixed sequence. The main action
 * folder gets its config and shapes, then the segment animal info. Each of the six other action
 * folders gets its default data, its config and its shapes. After that the ready flag is raised
 * and the elapsed time is logged.
 */
package com.iflytek.hipanda.game.view;

import com.iflytek.msc.d.f;

/* Loads the action configs of every scene and marks the panda as ready. */
class PandaConfigLoader implements Runnable {
    final Panda panda;

    PandaConfigLoader(Panda panda) {
        this.panda = panda;
    }

    @Override
    public void run() {
        long lStart = System.nanoTime();
        this.panda.parseConfig("mainAction/config.cfg");
        this.panda.LoadShapesInfo("mainAction/", "shapes.cfg", "shapes");
        this.panda.loadSegAnimalInfo();
        this.panda.loadDefaultAnimalCfg("newMainAction/", "default.dat");
        this.panda.parseConfig("newMainAction/config.cfg");
        this.panda.LoadShapesInfo("newMainAction/", "shapes.cfg", "shapes");
        this.panda.loadDefaultAnimalCfg("subStoryAction/", "default.dat");
        this.panda.parseConfig("subStoryAction/config.cfg");
        this.panda.LoadShapesInfo("subStoryAction/", "shapes.cfg", "shapes");
        this.panda.loadDefaultAnimalCfg("subPoetryAction/", "default.dat");
        this.panda.parseConfig("subPoetryAction/config.cfg");
        this.panda.LoadShapesInfo("subPoetryAction/", "shapes.cfg", "shapes");
        this.panda.loadDefaultAnimalCfg("subMathAction/", "default.dat");
        this.panda.parseConfig("subMathAction/config.cfg");
        this.panda.LoadShapesInfo("subMathAction/", "shapes.cfg", "shapes");
        this.panda.loadDefaultAnimalCfg("subMusicAction/", "default.dat");
        this.panda.parseConfig("subMusicAction/config.cfg");
        this.panda.LoadShapesInfo("subMusicAction/", "shapes.cfg", "shapes");
        this.panda.loadDefaultAnimalCfg("subRecommendAction/", "default.dat");
        this.panda.parseConfig("subRecommendAction/config.cfg");
        this.panda.LoadShapesInfo("subRecommendAction/", "shapes.cfg", "shapes");
        // The flag is raised only after every load above returns; if one of them throws, run ends
        // early and the flag stays false.
        this.panda.isReady = true;
        // Nanoseconds are divided by 1000 twice, truncating each time, so 2,750,000 ns logs as
        // 2ms.
        f.a("panda config load cost:" + (((System.nanoTime() - lStart) / 1000) / 1000) + "ms");
    }
}
