package com.iflytek.hipanda.game.source;

/**
 * A category of a channel loaded page by page in a sort order ("hot", "new",
 * "rd" = recommended).
 */
public class SourceDataImpl extends GameMessageSource {
	public static final int PAGE_SIZE = 20;

	private String sortOrder = null;
	private int totalCount = 0;
	private int position = 0;

	public SourceDataImpl(GameMessageSource parent, String url, String title) {
		super(parent, url, title);
	}

	@Override
	protected String buildUrl() {
		String u = url + (url.indexOf('?') < 0 ? "?" : "&") + "page=" + page + "&pagesize=" + PAGE_SIZE;
		return sortOrder == null ? u : u + "&order=" + sortOrder;
	}

	@Override
	protected void parse(org.json.JSONObject o) throws org.json.JSONException {
		totalCount = o.optInt("totalcount", totalCount);
		super.parse(o);
	}

	public String getSortOrder() {
		return sortOrder;
	}

	/** Reloads from the first page in the new order. */
	public void setSortOrder(String order) {
		sortOrder = order;
		cancel();
		page = 0;
		position = 0;
		loaded = false;
		request(buildUrl(), false);
	}

	/** Number of items of the category on the server. */
	public int getTotalCount() {
		return totalCount;
	}

	/** List position to restore when the category is shown again. */
	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	/** Loads the next page and appends it ({@code true}), when there is one. */
	public void setLoadMore(boolean more) {
		if (!more || loading || page + 1 >= pageCount) {
			return;
		}
		position = getItems().size();
		page++;
		request(buildUrl(), true);
	}
}
