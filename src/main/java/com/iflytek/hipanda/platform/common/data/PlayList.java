/*
 * Keeps an ordered playlist of PlayItem entries, keyed by their content string, together with a
 * current play index. Every add path first removes an existing entry with the same content and
 * then inserts the new one, and the list is held at or below MAX_COUNT. Removal by item or by
 * position shifts the index so it keeps pointing at the same entry where it can. The backing list
 * holds Object, but every read casts to PlayItem, so only PlayItem objects may be added.
 */
package com.iflytek.hipanda.platform.common.data;

import com.iflytek.hipanda.game.flash.DebugLog;

import java.util.ArrayList;

public class PlayList {
	/**
	 * Add methods never adjust this index; getPlayItem returns null whenever it falls outside the
	 * list.
	 */
	private volatile int mIndex = 0;
	private ArrayList<Object> mSourceList = new ArrayList<Object>(MAX_COUNT);
	public static final int MAX_COUNT = 200;

	public PlayList() {
		mIndex = 0;
	}

	public int getSize() {
		return mSourceList.size();
	}

	public PlayItem getItem(int index) {
		if (index >= 0 && index < mSourceList.size()) {
			return (PlayItem) mSourceList.get(index) ;
		}
		return null;
	}

	/**
	 * Linear scan returning the first entry whose content equals the given item's content; entries
	 * with null content are skipped, and null is returned when nothing matches.
	 */
	public PlayItem getSameItem(PlayItem item) {
		PlayItem ret = null;
		String content = item.getContent();
		int souceSize = mSourceList.size();
		for (int index = 0; index < souceSize; index++) {
			PlayItem curItem = (PlayItem) mSourceList.get(index) ;
			if (curItem.getContent() != null
					&& curItem.getContent().equals(content)) {
				ret = curItem;
				break;
			}
		}
		return ret;
	}

	public void removeItems(ArrayList<PlayItem> list) {
		int size = list.size();
		for (int i = 0; i < size; i++) {
			removeItem(list.get(i));
		}
	}

	/**
	 * Removes only the first matching entry. If it sat at or before the current index, the index
	 * moves down: current 3 and removed 1 gives 2, still the same entry. Removing position 0 while
	 * current is 0 gives -1, which wraps to the last entry, or stays -1 if the list is now empty.
	 */
	public void removeItem(PlayItem delItem) {
		String content = delItem.getContent();
		int size = mSourceList.size();
		for (int i = 0; i < size; i++) {
			PlayItem item = (PlayItem) mSourceList.get(i) ;
			if (item == null || item.getContent() == null
					|| !item.getContent().equals(content)) {
				continue;
			}

			mSourceList.remove(i);
			if (mIndex >= i) {
				mIndex--;
			}
			break;
		}

		if (mIndex < 0) {
			mIndex = mSourceList.size() - 1;
		}
	}

	/**
	 * True gives a shallow copy in stored order, false gives a copy in reverse order; both share
	 * the item objects.
	 */
	public ArrayList<PlayItem> getCloneItems(boolean sourceSort) {
		ArrayList<PlayItem> listCopy = null;
		
		if (sourceSort){
			listCopy = (ArrayList<PlayItem>) mSourceList.clone();
		} else {
			int size = mSourceList.size();
			listCopy = new ArrayList<PlayItem>(size);
			for (int index = size-1; index >= 0; index--) {
				listCopy.add((PlayItem) mSourceList.get(index)) ;
			}
		} 
		
		return listCopy;
	}

	public PlayItem getPlayItem() {
		return getItem(mIndex);
	}

	/**
	 * An out-of-range index leaves the current index unchanged and returns null.
	 */
	public PlayItem setPlayIndex(int index) {
		PlayItem item = null;
		if (index >= 0 && index < mSourceList.size()) {
			mIndex = index;
			item = (PlayItem) mSourceList.get(index);
		}
		return item;
	}

	public int getPlayIndex() {
		return mIndex;
	}

	/**
	 * Input is truncated to MAX_COUNT items. In head mode each new item goes to the front, so
	 * adding [A,B] gives [B,A,...]; newIndex counts the new items now at the front so the
	 * duplicate search skips them. Adding stops once the list reaches MAX_COUNT.
	 */
	public void addItems(ArrayList<Object> items,boolean head) {
		if (items != null && items.size() > 0) {
			int playListSize = mSourceList.size();
			int newListSize = items.size();
			if (newListSize > MAX_COUNT) {
				newListSize = MAX_COUNT;
			}
			 int newIndex = 0;
			for (int i = 0; i < newListSize; i++) {
				String newStr = ((PlayItem) items.get(i)).getContent();
				for (int j = newIndex; j < playListSize; j++) {
					String oldStr = ((PlayItem)mSourceList.get(j)).getContent();
					if (oldStr.equals(newStr)) {
						mSourceList.remove(j);
						playListSize--;
						break;
					}
				}
				
				if (!outOfMax()) {
					if(head){
						newIndex++;
						playListSize++;
						mSourceList.add(0, items.get(i));
					}else{
						mSourceList.add(items.get(i));
					}
				} else {
					break;
				}
			}
		}
	}
	
	/**
	 * Copies into an Object list and delegates to addItemsIgnoreOld, so items are appended at the
	 * tail.
	 */
	public void addItems(ArrayList<PlayItem> items) {
		ArrayList<Object> obbjects = new ArrayList<Object>();
		for (int i = 0; i < items.size(); i++) {
			obbjects.add(items.get(i));
		}
		addItemsIgnoreOld(obbjects);
	}

	/**
	 * Each item's siblings are added in reverse order before the item, e.g. X with siblings
	 * [b1,b2] yields b2, b1, X.
	 */
	public void addPlayItems(ArrayList<PlayItem> items) {
		ArrayList<Object> lists = new ArrayList<Object>();
		PlayItem item = null;
		for (int i = 0; i < items.size(); i++) {
			 item = items.get(i);
			 if(item.mBrother != null){
				 for(int j =item.mBrother.size()-1;j>=0;j--){
					 lists.add(item.mBrother.get(j));
				 }
			 }
			 lists.add(item);
		}
		addItemsIgnoreOld(lists);
	}

	/**
	 * Appends at the tail after removing a same-content entry from anywhere in the list. If the
	 * size then reaches MAX_COUNT, the entry just appended is removed again, so this method keeps
	 * the list below MAX_COUNT; at 199 entries a new item is added and then dropped.
	 */
	public void addItemsIgnoreOld(ArrayList<Object> items) {
		if (items != null && items.size() > 0) {
			int playListSize = mSourceList.size();
			int newListSize = items.size();
			if (newListSize > MAX_COUNT)
				newListSize = MAX_COUNT;

			int newIndex = 0;
			for (int i = 0; i < newListSize; i++) {
				String newStr = ((PlayItem) items.get(i)).getContent();

				for (int j = 0; j < playListSize; j++) {
					String oldStr = ((PlayItem)mSourceList.get(j)).getContent();
					if (oldStr.equals(newStr)) {
						mSourceList.remove(j);
						playListSize--;
						break;
					}
				}
				newIndex++;
				playListSize++;
				mSourceList.add(items.get(i));
				
				if (outOfMax()) {
					mSourceList.remove(mSourceList.size() - 1);
					playListSize--;
				}
			}
		}
	}

	/**
	 * The item's content must be non-null. The first same-content entry is removed, then the item
	 * goes to the front or the tail unless the list already holds MAX_COUNT entries.
	 */
	public void addItem(PlayItem item, boolean head) {
		if (item != null) {
			int playListSize = mSourceList.size();

			for (int i = 0; i < playListSize; i++) {
				if (item.getContent().equals(getItem(i).getContent())) {
					DebugLog.LogD("addItem(): daily recommend has exist in playlist, delete it, index: " + i);
					mSourceList.remove(i);
					break;
				}
			}

			if (null == item) {
				return;
			}
			if (!outOfMax()) {
				if (head) {
					mSourceList.add(0, item);
				} else {
					mSourceList.add(item);
				}
			}
		}
	}

	/**
	 * Counts as full at exactly MAX_COUNT, not only above it.
	 */
	private boolean outOfMax() {
		return MAX_COUNT <= mSourceList.size();
	}

	public void clear() {
		mIndex = 0;
		mSourceList.clear();
	}

	/**
	 * The current index drops by one when the removed position is at or before it, but never below
	 * 0; unlike removal by item, it does not wrap to the end.
	 */
	public void removeItem(int index) {
		if (index >= 0 && index < mSourceList.size()) {

			mSourceList.remove(index);
			if (index >= 0 && mIndex >= index && 0 != mIndex) {
				mIndex--;

			}
		}
	}
}
