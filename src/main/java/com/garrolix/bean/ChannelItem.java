/*
 * Serializable channel record. Gson fills it from JSON keys that match the field names, such as
 * channelName and photoUrl, or the six-argument constructor fills it directly. Its getters and
 * setters read and write the fields one to one.
 */
package com.garrolix.bean;

import com.google.gson.Gson;
import com.garrolix.base.BaseModel;

import java.io.Serializable;

/**
 * 栏目对象
 */
public class ChannelItem extends BaseModel implements Serializable {
	/**
	 * Keep this value fixed so that instances serialized earlier still deserialize.
	 */
	private static final long serialVersionUID = -6465237897027410019L;
	/**
	 * 栏目对应ID
	 */
	private  String id;
	/**
	 * 栏目对应NAME
	 */
	private  String channelName;
	/**
	 * 栏目在整体中的排序顺序 rank
	 */
	private  Integer orderId;
	/**
	 * 栏目是否选中
	 */
	private  Integer selected;

	private String channelTab;
	
	/**
	 * 图片地址
	 */
	private String photoUrl;

	public ChannelItem() {
		super();
	}

	/**
	 * The channelPic argument is stored as photoUrl.
	 */
	public ChannelItem(String id, String name, String channelPic, int orderId,
			int selected, String channelTab) {
		super();
		this.id = id;
		this.channelName = name;
		this.photoUrl = channelPic;
		this.orderId = orderId;
		this.selected = selected;
		setChannelTab(channelTab);
	}
	
	

	public String getId() {
		return id;
	}

	public String getName() {
		return channelName;
	}

	/**
	 * orderId is an Integer unboxed here. An item built with the empty constructor, or parsed from
	 * JSON without orderId, throws NullPointerException on this call.
	 */
	public int getOrderId() {
		return orderId;
	}

	public Integer getSelected() {
		return selected;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.channelName = name;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public void setSelected(Integer selected) {
		this.selected = selected;
	}

	/**
	 * Lists id, name, selected and channelTab only; orderId and photoUrl are left out.
	 */
	@Override
	public String toString() {
		return "ChannelItem [id=" + id + ", name=" + channelName + ", selected="
				+ selected + ", channelTab=" + channelTab + "]";
	}

	public String getChannelTab() {
		return channelTab;
	}

	public void setChannelTab(String channelTab) {
		this.channelTab = channelTab;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public static ChannelItem fromJSON(String content) {
		Gson gson = new Gson();
		return gson.fromJson(content, ChannelItem.class);
	}
	
	
}
