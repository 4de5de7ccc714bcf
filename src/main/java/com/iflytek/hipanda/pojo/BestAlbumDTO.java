/*
 * Carries one album's header as delivered in JSON: ids, name, author, images, description, counts,
 * score settings, and new, exchange and share details. The fields stay private and are filled
 * through the setters, which is how the fastjson parse in fromJsonArray populates each element.
 * AlbumAndItemsDTO pairs one instance with its item list.
 */
package com.iflytek.hipanda.pojo;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.List;

public class BestAlbumDTO implements Serializable {
    private int Id;
    private String Name;
    private String Author;
    private String Pic;
    /**
     * ItemCount, UpdateTime and ExchangeCount are kept as text, while PraiseCount and Score are
     * ints. Comparing or summing the text fields therefore needs parsing first; for example, as
     * strings "10" sorts before "9".
     */
    private String ItemCount;
    private String UpdateTime;
    private String Describes;
    private String Banner;
    private int PraiseCount;
    private String ExchangeDesc;
    private String ExchangeCount;
    private int PId;
    private boolean IsNeedScore;
    private int Score;
    private boolean IsNew;
    private String ShareUrl;
    private boolean UserIsExchange;

    public String getShareUrl() {
        return ShareUrl;
    }

    public void setShareUrl(String shareUrl) {
        ShareUrl = shareUrl;
    }

    /**
     * The boolean accessors combine a get prefix with Is in the name, so bean reflection sees a
     * property called isNew paired with setIsNew. The same pattern holds for getIsNeedScore and
     * getUserIsExchange.
     */
    public boolean getIsNew() {
        return IsNew;
    }

    public void setIsNew(boolean isNew) {
        IsNew = isNew;
    }

    public String getItemCount() {
        return ItemCount;
    }

    public void setItemCount(String itemCount) {
        ItemCount = itemCount;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String updateTime) {
        UpdateTime = updateTime;
    }

    public String getAuthor() {
        return Author;
    }

    public void setAuthor(String author) {
        Author = author;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getPic() {
        return Pic;
    }

    public void setPic(String pic) {
        Pic = pic;
    }

    public String getDescribes() {
        return Describes;
    }

    public void setDescribes(String describes) {
        Describes = describes;
    }

    public String getBanner() {
        return Banner;
    }

    public void setBanner(String banner) {
        Banner = banner;
    }

    public int getPId() {
        return PId;
    }

    public void setPId(int PId) {
        this.PId = PId;
    }

    public String getExchangeDesc() {
        return ExchangeDesc;
    }

    public void setExchangeDesc(String exchangeDesc) {
        ExchangeDesc = exchangeDesc;
    }

    public String getExchangeCount() {
        return ExchangeCount;
    }

    public void setExchangeCount(String exchangeCount) {
        ExchangeCount = exchangeCount;
    }

    public int getPraiseCount() {
        return PraiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        PraiseCount = praiseCount;
    }

    public boolean getIsNeedScore() {
        return IsNeedScore;
    }

    public void setIsNeedScore(boolean isNeedScore) {
        IsNeedScore = isNeedScore;
    }

    public int getScore() {
        return Score;
    }

    public void setScore(int score) {
        Score = score;
    }

    public void setUserIsExchange(boolean userIsExchange) {
        UserIsExchange = userIsExchange;
    }

    public boolean getUserIsExchange(){
        return UserIsExchange;
    }

    /** 解析专辑列表JSON */
    public static List<BestAlbumDTO> fromJsonArray(String json) {
        // fastjson creates one instance per array element and fills it through the public setters
        // matched to the JSON keys. Keys with no matching setter are skipped.
        return JSON.parseArray(json, BestAlbumDTO.class);
    }
}
