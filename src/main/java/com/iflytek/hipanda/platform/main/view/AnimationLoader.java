/*
 * When run, waits and then loads all of the panda's animations into the one Panda it was given, in
 * a fixed order. Eleven action folders each get three calls from the same folder: default.dat,
 * then config.cfg, then shapes.cfg. After those, fifteen more folders are loaded with a single
 * loadAnimation call each. Every call changes that shared Panda object in turn.
 */
package com.iflytek.hipanda.platform.main.view;

class AnimationLoader implements Runnable {

	/**
	 * Receives every load call for the whole run.
	 */
	private final Panda panda;

	AnimationLoader(Panda panda) {
		this.panda = panda;
	}

	@Override
	public void run() {

		// Blocks the running thread for 3500 ms before any loading starts. The thread is then busy
		// with all the loads that follow.
		try {
			// 等待动画加载
			Thread.sleep(3500);
		} catch (InterruptedException e) {
			// An interrupt only cuts the wait short. The trace is printed and loading still goes
			// ahead.
			e.printStackTrace();
		}

		// 面条动画
		panda.loadDefaultAnimalCfg("animation/noodle_action/", "default.dat");
		// Each of these folders uses the same order: default data first, then the config, then
		// shapes.cfg with the "shapes" argument.
		panda.parseConfig("animation/noodle_action/config.cfg");
		panda.LoadShapesInfo("animation/noodle_action/","shapes.cfg","shapes");
		// 双截棍
		panda.loadDefaultAnimalCfg("animation/nunchuk_action/", "default.dat");
		panda.parseConfig("animation/nunchuk_action/config.cfg");
		panda.LoadShapesInfo("animation/nunchuk_action/","shapes.cfg","shapes");
		// 太极
		panda.loadDefaultAnimalCfg("animation/taiji_action/", "default.dat");
		panda.parseConfig("animation/taiji_action/config.cfg");
		panda.LoadShapesInfo("animation/taiji_action/","shapes.cfg","shapes");
		// 被翻身
		panda.loadDefaultAnimalCfg("animation/bed_turnover_action/", "default.dat");
		panda.parseConfig("animation/bed_turnover_action/config.cfg");
		panda.LoadShapesInfo("animation/bed_turnover_action/","shapes.cfg","shapes");
		// 摇晃
		panda.loadDefaultAnimalCfg("animation/anim_shake/", "default.dat");
		panda.parseConfig("animation/anim_shake/config.cfg");
		panda.LoadShapesInfo("animation/anim_shake/","shapes.cfg","shapes");
		// 翻肚皮
		panda.loadDefaultAnimalCfg("animation/anim_foot/", "default.dat");
		panda.parseConfig("animation/anim_foot/config.cfg");
		panda.LoadShapesInfo("animation/anim_foot/","shapes.cfg","shapes");
		// 抓熊掌
		panda.loadDefaultAnimalCfg("animation/anim_hand/", "default.dat");
		panda.parseConfig("animation/anim_hand/config.cfg");
		panda.LoadShapesInfo("animation/anim_hand/","shapes.cfg","shapes");
		// 肚子
		panda.loadDefaultAnimalCfg("animation/anim_belly/", "default.dat");
		panda.parseConfig("animation/anim_belly/config.cfg");
		panda.LoadShapesInfo("animation/anim_belly/","shapes.cfg","shapes");
		// 锻炼
		panda.loadDefaultAnimalCfg("animation/exercise/", "default.dat");
		panda.parseConfig("animation/exercise/config.cfg");
		panda.LoadShapesInfo("animation/exercise/","shapes.cfg","shapes");
		// 饺子
		panda.loadDefaultAnimalCfg("animation/dumpling_action/", "default.dat");
		panda.parseConfig("animation/dumpling_action/config.cfg");
		panda.LoadShapesInfo("animation/dumpling_action/","shapes.cfg","shapes");
		// kiss
		panda.loadDefaultAnimalCfg("animation/kiss_action/", "default.dat");
		panda.parseConfig("animation/kiss_action/config.cfg");
		panda.LoadShapesInfo("animation/kiss_action/","shapes.cfg","shapes");

		// 洗澡
		panda.loadAnimation("animation/bath/");
		// 刷牙
		panda.loadAnimation("animation/brushtooth/");
		// 吃饭
		panda.loadAnimation("animation/dine/");
		// 喝水
		panda.loadAnimation("animation/drinkwater/");
		// 选玩具
		panda.loadAnimation("animation/picktoy/");
		// 一动不动
		panda.loadAnimation("animation/top_action/");
		// 呼啦圈
		panda.loadAnimation("animation/hula_action/");
		// 拍手
		panda.loadAnimation("animation/handclap_action/");
		// 跳下
		panda.loadAnimation("animation/jumpdown_action/");
		// 亲亲
		panda.loadAnimation("animation/kisspanda_action/");
		// 机器人
		panda.loadAnimation("animation/automan_action/");
		// 开心
		panda.loadAnimation("animation/pandalaugh_action/");
		// 跳舞
		panda.loadAnimation("animation/dance_action/");
		// 送花
		panda.loadAnimation("animation/flower_action/");
		// 躲避游戏
		panda.loadAnimation("animation/magicball/");

	}

}
