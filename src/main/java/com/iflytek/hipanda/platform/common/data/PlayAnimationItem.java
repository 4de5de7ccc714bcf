package com.iflytek.hipanda.platform.common.data;

/**
 * An animation the panda can play: its id, the folder of its frames, its
 * type (the gesture symbol that starts it, or a negative play-module type)
 * and whether its frames are loaded.
 */
public class PlayAnimationItem {
	private String id;
	private String path;
	private int type;
	private boolean loaded;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}

	/** The same animation: same id and type. */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof PlayAnimationItem)) {
			return false;
		}
		PlayAnimationItem other = (PlayAnimationItem) o;
		return type == other.type && (id == null ? other.id == null : id.equals(other.id));
	}

	@Override
	public int hashCode() {
		return (id == null ? 0 : id.hashCode()) * 31 + type;
	}
}
