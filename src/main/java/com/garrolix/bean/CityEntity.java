/*
 * Serializable city record with a name and an id, plus either a pinyin initial or a channel id,
 * depending on which constructor built it.
 */
package com.garrolix.bean;

import com.garrolix.base.BaseModel;

import java.io.Serializable;

public class CityEntity extends BaseModel implements Serializable {

	private static final long serialVersionUID = 2005295701925847160L;
	private String name;
	/**
	 * pinyin is public, so it can be read or set without the accessors.
	 */
	public char pinyin;
	/**
	 * 城市对应的channelid
	 */
	private String cityChannelId;
	
	/**
	 * 细化城市的id
	 */
	private String id;
	
	/**
	 * Leaves cityChannelId null; the other constructor instead leaves pinyin as the char zero
	 * value.
	 */
	public CityEntity(String id,String name, char pinyin) {
		super();
		setId(id);
		this.name = name;
		this.pinyin = pinyin;
	}
	
	
	public CityEntity(String id,String cityName, String channelId) {
		super();
		setId(id);
		this.name = cityName;
		this.cityChannelId = channelId;
	}

    public String getName() {
        return name;
    }
 
    public void setName(String name) {
        this.name = name;
    }
 
    public char getPinyin() {
        return pinyin;
    }
 
    public void setPinyin(char pinyin) {
        this.pinyin = pinyin;
    }


	/**
	 * Reads and writes the cityChannelId field.
	 */
	public String getChannelId() {
		return cityChannelId;
	}


	public void setChannelId(String channelId) {
		this.cityChannelId = channelId;
	}


	public String getId() {
		return id;
	}


	public void setId(String id) {
		this.id = id;
	}
}
