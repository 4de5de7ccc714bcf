/*
 * Pairs one album's header data with the list of its items in a single serializable holder, so
 * both can travel together as one object.
 */
package com.iflytek.hipanda.pojo;

import java.io.Serializable;
import java.util.List;

public class AlbumAndItemsDTO implements Serializable {

    private BestAlbumDTO info;
    private List<BestAlbumItemDTO> items;

    public BestAlbumDTO getInfo() {
        return info;
    }

    public void setInfo(BestAlbumDTO info) {
        this.info = info;
    }

    public List<BestAlbumItemDTO> getItems() {
        return items;
    }

    public void setItems(List<BestAlbumItemDTO> items) {
        this.items = items;
    }
}
