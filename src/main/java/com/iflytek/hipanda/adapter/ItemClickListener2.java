package com.iflytek.hipanda.adapter;

/**
 * Generic list callback. type identifies the clicked control and obj carries its data; for
 * example, BestAlbumClickListener3 sends 3.
 */
public interface ItemClickListener2 {
	/**
	 * list点击事件
	 * @param type 触发点击事件的控件
	 */
	public void ListViewtClick(int type,Object obj);
	
}
