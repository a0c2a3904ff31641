/*
 * Holds one video's display name, file path, saved playback position, selection flag, integer
 * state, thumbnail view and list of MarkInfo, each with a getter and setter; PreferencesUtil
 * stores lists of these as JSON and finds entries by comparing path.
 */
package com.dradatro.wplayer.model;

import android.widget.ImageView;

import java.io.Serializable;
import java.util.List;

public class MovieInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String 	displayName;
	private String 	path;
	/**
	 * Playback position, 0 until set; PreferencesUtil.saveCurrPos writes it for the current path.
	 */
	private int		currentPosition = 0;
	private ImageView thumb;
	private boolean selectFlag = false;
	private int	state = 0;
	private List<MarkInfo> markInfos;
	
	public MovieInfo() {
		
	}
	/**
	 * The index argument is stored in state, so new MovieInfo(2, name, path) gives getState() ==
	 * 2.
	 */
	public MovieInfo(int index,String displayName,String path ) {
		this.state = index;
		this.displayName = displayName;
		this.path = path;
	}
	public String getDisplayName() {
		return displayName;
	}
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	public String getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public int getCurrentPosition() {
		return currentPosition;
	}
	public void setCurrentPosition(int currentPosition) {
		this.currentPosition = currentPosition;
	}
	public ImageView getThumb() {
		return thumb;
	}
	public void setThumb(ImageView thumb) {
		this.thumb = thumb;
	}
	public boolean isSelectFlag() {
		return selectFlag;
	}
	public void setSelectFlag(boolean selectFlag) {
		this.selectFlag = selectFlag;
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	@Override
	public String toString() {
		// Leaves out currentPosition and thumb.
		return "MovieInfo [displayName=" + displayName + ", path=" + path
				+ ", selectFlag=" + selectFlag + ", state=" + state + ", markInfos="
				+ markInfos + "]";
	}
	public List<MarkInfo> getMarkInfos() {
		return markInfos;
	}
	public void setMarkInfos(List<MarkInfo> markInfos) {
		this.markInfos = markInfos;
	}
}
