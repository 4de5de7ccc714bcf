/*
 * When run, disables the scene pager's favourite page for subject 11, otherwise enables it.
 */
package com.iflytek.hipanda;

/**
 * 进入频道时按频道调整列表界面：日记频道没有收藏页
 */
class EnterSceneTask implements Runnable {
	final SubjectScene scene;

	EnterSceneTask(SubjectScene scene) {
		this.scene = scene;
	}

	@Override
	public void run() {
		scene.getPagerView().setFavouriteEnabled(scene.getSubject() != 11);
	}
}
