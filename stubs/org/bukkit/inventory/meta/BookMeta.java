// Stand-in for the Bukkit server API: a book's pages, title and author.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

public class BookMeta extends ItemMeta
{
	private List<String> pages = new ArrayList<>();
	private String title, author;

	public List<String> getPages() {
		return new ArrayList<>(pages);
	}

	public void setPages(List<String> pages) {
		this.pages = new ArrayList<>(pages);
	}

	public boolean hasTitle() {
		return title != null;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * No length limit here; Bukkit rejects titles over 32 characters.
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	public boolean hasAuthor() {
		return author != null;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	@Override
	public String toString() {
		return super.toString() + (title != null ? " titled " + title : "") + (author != null ? " by " + author : "") + " pages " + pages;
	}
}
