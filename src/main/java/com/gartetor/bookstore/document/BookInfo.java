package com.gartetor.bookstore.document;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A book of an OPDS catalogue.
 */
public class BookInfo implements Serializable {
	public String id;
	public String title;
	public String author;

	/** The book that json describes, or null when it is none. */
	public static BookInfo parseJson(String json) {
		try {
			JSONObject object = new JSONObject(json);
			BookInfo book = new BookInfo();
			book.id = object.getString("id");
			book.title = object.getString("title");
			book.author = object.optString("author");
			return book;
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public String toString() {
		return title + " / " + author;
	}
}
