/*
 * Keeps per-video playback data in the private SharedPreferences file "VideoInfo". A list of
 * MovieInfo goes into fastjson as {"movies": {...}} under the key "MovieList", and int values are
 * stored under keys of their own. saveMovieInfo has to run first: it sets moviePath, which
 * saveCurrPos, getCurrPos and getMovieInfo use to pick an entry by path. Each call parses the
 * whole stored list again, and each write serializes the whole list again and commits it.
 */
package com.dradatro.wplayer.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dradatro.wplayer.model.MovieInfo;
import com.dradatro.wplayer.model.MovieList;
import com.dradatro.wplayer.model.MovieS;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 存储视频播放进度及播放信息参数值
 */
public class PreferencesUtil {
    private SharedPreferences prefs;
    
    /**
     * Null until saveMovieInfo runs; while it is null no path matches, so reads return defaults
     * and saveCurrPos writes nothing.
     */
    private String moviePath;
    
    public PreferencesUtil(Context context) {
        prefs = context.getSharedPreferences("VideoInfo",
                Context.MODE_PRIVATE);
    }
    
    /**
     * 储存播放进度
     */
    public void saveCurrPos(int currPos) {
    	// The list is freshly parsed, so the change only lasts because updateMovieInfo writes the
    	// whole list back, once for each matching entry.
    	List<MovieInfo> movies = getMovieList();
    	if (movies != null) {
			for (MovieInfo movieInfo: movies) {
				if (movieInfo.getPath().equals(moviePath)) {
					movieInfo.setCurrentPosition(currPos);
					updateMovieInfo(movies);
				}
			}
		}
    }

	/**
	 * commit() writes synchronously and uses the same {"movies": MovieList} shape as
	 * saveMovieList.
	 */
	private void updateMovieInfo(List<MovieInfo> movies) {
		Map<String, Object> maps = new HashMap<String, Object>();
		MovieList movieInfo1 = new MovieList();
    	movieInfo1.setMovieList(movies);
    	maps.put("movies", movieInfo1);
    	String jsonStr= JSON.toJSONString(maps);
    	SharedPreferences.Editor editor = prefs.edit();
    	editor.putString("MovieList", jsonStr);
    	editor.commit();
	}
	
	/**
	 * Returns 0 when nothing is stored, no current path is set or no entry matches; the first
	 * match wins.
	 */
	public int getCurrPos() {
		int currPos = 0;
    	List<MovieInfo> movies = getMovieList();
    	if (movies != null) {
			for (MovieInfo movieInfo: movies) {
				if (movieInfo.getPath().equals(moviePath)) {
					currPos = movieInfo.getCurrentPosition();
					break;
				}
			}
		}
		return currPos;
    }

	/**
     * 储存视频播放相关参数
     */
    public void saveIntParams(String key, int topY) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, topY);
        editor.commit();
    }

    /**
     * 读取视频播放相关参数
     */
    public int readIntParams(String key) {
        // Returns 0 when the key has never been saved.
        return prefs.getInt(key, 0);
    }

    public void saveMovieInfo(MovieInfo movie) {
    	saveMovieList(movie);
    }
    
	private void saveMovieList(MovieInfo movie) {
    	// Set before the duplicate check, so saving an existing video still makes it the current
    	// one.
    	this.moviePath = movie.getPath();
    	Map<String, Object> maps = new HashMap<String, Object>();
    	List<MovieInfo> movieLists = getMovieList();
    	List<MovieInfo> infos = new ArrayList<MovieInfo>();
    	MovieList movieInfo1 = new MovieList();
    	if (movieLists != null && movieLists.size() > 0) {
    		boolean isAdd =  false;
    		for (MovieInfo moInfo : movieLists) {
				// A movie with a null path never counts as a duplicate, so it is appended.
				if (movie.getPath() != null && moInfo.getPath().equals(movie.getPath())) {
					isAdd = true;
				}
			}
    		// An existing entry is kept with its saved position; for example, with [a, b] stored,
    		// saving b writes nothing, and saving c stores [a, b, c].
    		if (isAdd) {
    			return;
			}else {
				infos.addAll(movieLists);
				infos.add(movie);
			}
		}else {
			infos.add(movie);
		}
    	movieInfo1.setMovieList(infos);
    	maps.put("movies", movieInfo1);
    	String jsonStr= JSON.toJSONString(maps);
    	SharedPreferences.Editor editor = prefs.edit();
    	editor.putString("MovieList", jsonStr);
    	editor.commit();
    }
	
	/**
	 * Returns null when nothing is stored. Otherwise it parses the outer object into MovieS and
	 * then parses its movies value again as a MovieList.
	 */
	private List<MovieInfo> getMovieList() {
		String jsonString = prefs.getString("MovieList", null);
		List<MovieInfo> lists = null;
		if (!TextUtils.isEmpty(jsonString)) {
			MovieS movies = JSON.parseObject(jsonString, MovieS.class);
			MovieList movies1 = JSON.parseObject(movies.getMovies(), MovieList.class);
			lists = movies1.getMovieList();
		}
    	return lists;
	}
	
	@SuppressLint("NewApi")
	public MovieInfo getMovieInfo() {
		List<MovieInfo> lists = getMovieList();
		if (lists != null) {
			for(MovieInfo movies : lists) {
				if (movies.getPath().equals(moviePath)) {
					return movies;
				}
			}
		}
		return null;
	}
}
