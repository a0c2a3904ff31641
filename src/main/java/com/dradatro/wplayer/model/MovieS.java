/*
 * A plain bean whose single field holds the inner movie list as raw JSON text.
 */
package com.dradatro.wplayer.model;

/**
 * 播放记录的外层 {"movies":{...}}，内层按JSON文本读出再解析成MovieList
 */
public class MovieS {

	private String movies;

	public String getMovies() {
		return movies;
	}

	public void setMovies(String movies) {
		this.movies = movies;
	}
}
