/*
 * Toggles the entrance slide menu on click: it opens the menu when the main screen is showing, and
 * otherwise closes it.
 */
package com.iflytek.hipanda.view;

import android.view.View;

import com.iflytek.umeng.ClickEventReporter;

/**
 * 按钮点击事件。 - 打开或关闭左侧菜单栏
 * 
 */
class MainScreenToggleListener implements View.OnClickListener {
	MainScreenToggleListener(AnimEntrance entrance) {
		this.entrance = entrance;
	}

	final AnimEntrance entrance;

	public void onClick(View v) {
		// 主页面现在正在显示，打开菜单
		if (entrance.slideMenu.isMainScreenShowing()) {
			// 显示左侧菜单栏
			entrance.slideMenu.unlock();
			// unlock is called before openMenu, and only opening is reported; the close path
			// leaves the lock and reporting alone.
			entrance.slideMenu.openMenu();

			// 发送页面事件
			ClickEventReporter.reportChildModeUserMenu(entrance);
		}
		// 主页面现在没有显示，关闭菜单
		else {
			entrance.slideMenu.closeMenu();
		}

	}
}
