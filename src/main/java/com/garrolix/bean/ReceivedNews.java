/*
 * Received push message; title, content and document id are fixed at construction and only read
 * afterwards.
 */
package com.garrolix.bean;

import com.garrolix.base.BaseModel;

/**
 * 收到的推送新闻
 */
public class ReceivedNews extends BaseModel {

	private String title;

	private String content;

	private String documentId;

	public ReceivedNews(String title, String content, String documentId) {
		this.title = title;
		this.content = content;
		this.documentId = documentId;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getDocumentId() {
		return documentId;
	}
}
