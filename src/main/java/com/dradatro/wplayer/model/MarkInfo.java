package com.dradatro.wplayer.model;

/**
 * 影片的标记记录（随MovieInfo存取，播放器未写入内容）
 */
public class MarkInfo {
}
