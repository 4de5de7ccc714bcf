package com.iflytek.hipanda.game.view;

public enum LayerMainBg$BedState {
	free,//没人睡
	can_not_click,//有人睡，但不能点击 
	sleeping//睡觉
}
