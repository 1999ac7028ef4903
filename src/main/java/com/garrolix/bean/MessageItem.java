/*
 * Public-field holder for one message row and the SlideView attached to it.
 */
package com.garrolix.bean;

import com.garrolix.view.SlideView;

public class MessageItem {
	public String title;
	public String content;
	public String imgUrl;
	public String time;
	public SlideView slideView;
	public String newsId;
	public String documentId;
}
