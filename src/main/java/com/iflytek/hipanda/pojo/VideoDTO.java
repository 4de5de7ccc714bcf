/*
 * Serializable bean that holds one video or album record through plain getters and setters, plus
 * toBestAlbumDTO. That method copies all fifteen fields into a new BestAlbumDTO. Two of the
 * integer counts become strings on the way.
 */
package com.iflytek.hipanda.pojo;

import java.io.Serializable;

public class VideoDTO implements Serializable{
	/**
	 * PId and Id are separate ints, and both are passed into BestAlbumDTO unchanged.
	 */
	private int PId;
	private int Id;
	private String Name;
	private String Pic;
	private String Banner;
	private String Author;
	private String Describes;
	private String UpdateTime;
	private int ItemCount;
	private int PraiseCount; 
	/**
	 * Exposed through isNeedScore and setNeedScore, so JavaBeans introspection sees a property
	 * named needScore, not IsNeedScore.
	 */
	private boolean IsNeedScore; 
	private int Score; 
	private int ExchangeCount;  
	private String ExchangeDesc;  
	/**
	 * Exposed through isUserIsExchange and setUserIsExchange, so the bean property name is
	 * userIsExchange.
	 */
	private boolean UserIsExchange;	
	
	public int getPId() {
		return PId;
	}
	public void setPId(int pId) {
		PId = pId;
	}
	public int getId() {
		return Id;
	}
	public void setId(int id) {
		Id = id;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getPic() {
		return Pic;
	}
	public void setPic(String pic) {
		Pic = pic;
	}
	public String getBanner() {
		return Banner;
	}
	public void setBanner(String banner) {
		Banner = banner;
	}
	public String getAuthor() {
		return Author;
	}
	public void setAuthor(String author) {
		Author = author;
	}
	public String getDescribes() {
		return Describes;
	}
	public void setDescribes(String describes) {
		Describes = describes;
	}
	public String getUpdateTime() {
		return UpdateTime;
	}
	public void setUpdateTime(String updateTime) {
		UpdateTime = updateTime;
	}
	public int getItemCount() {
		return ItemCount;
	}
	public void setItemCount(int itemCount) {
		ItemCount = itemCount;
	}
	public int getPraiseCount() {
		return PraiseCount;
	}
	public void setPraiseCount(int praiseCount) {
		PraiseCount = praiseCount;
	}
	/**
	 * The boolean getter drops the field's Is prefix; code that maps by property name must use
	 * needScore.
	 */
	public boolean isNeedScore() {
		return IsNeedScore;
	}
	public void setNeedScore(boolean isNeedScore) {
		IsNeedScore = isNeedScore;
	}
	public int getScore() {
		return Score;
	}
	public void setScore(int score) {
		Score = score;
	}
	public int getExchangeCount() {
		return ExchangeCount;
	}
	public void setExchangeCount(int exchangeCount) {
		ExchangeCount = exchangeCount;
	}
	public String getExchangeDesc() {
		return ExchangeDesc;
	}
	public void setExchangeDesc(String exchangeDesc) {
		ExchangeDesc = exchangeDesc;
	}
	public boolean isUserIsExchange() {
		return UserIsExchange;
	}
	public void setUserIsExchange(boolean userIsExchange) {
		UserIsExchange = userIsExchange;
	}	
	
	/**
	 * Builds a fresh BestAlbumDTO on each call and leaves this object unchanged, so later edits to
	 * either one do not affect the other.
	 */
	public BestAlbumDTO toBestAlbumDTO(){
		BestAlbumDTO bestAlbumDTO = new BestAlbumDTO();
		bestAlbumDTO.setAuthor(Author);
		bestAlbumDTO.setBanner(Banner);
		bestAlbumDTO.setDescribes(Describes);
		// ExchangeCount is turned into its decimal text by string concatenation, so 12 becomes
		// "12".
		bestAlbumDTO.setExchangeCount(ExchangeCount+"");
		bestAlbumDTO.setExchangeDesc(ExchangeDesc);
		bestAlbumDTO.setId(Id);
		bestAlbumDTO.setIsNeedScore(IsNeedScore);
		// ItemCount is converted to text the same way, so 0 becomes "0".
		bestAlbumDTO.setItemCount(ItemCount+"");
		bestAlbumDTO.setName(Name);
		bestAlbumDTO.setPic(Pic);
		bestAlbumDTO.setPId(PId);
		// PraiseCount is passed as an int, unlike the two counts above.
		bestAlbumDTO.setPraiseCount(PraiseCount);
		bestAlbumDTO.setScore(Score);
		bestAlbumDTO.setUpdateTime(UpdateTime);
		bestAlbumDTO.setUserIsExchange(UserIsExchange);
		return bestAlbumDTO;
	}
}
