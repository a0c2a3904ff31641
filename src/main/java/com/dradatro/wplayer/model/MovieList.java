/*
 * Wraps a MovieInfo list so PreferencesUtil can nest it under the "movies" key in its JSON.
 */
package com.dradatro.wplayer.model;

import java.util.List;

public class MovieList {
	
	private List<MovieInfo> movies;

	public List<MovieInfo> getMovieList() {
		return movies;
	}

	public void setMovieList(List<MovieInfo> movieList) {
		this.movies = movieList;
	}

	@Override
	public String toString() {
		return "MovieList [movies=" + movies + "]";
	}
	
}
