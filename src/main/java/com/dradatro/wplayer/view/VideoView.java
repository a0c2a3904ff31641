/*
 * Holds one MediaPlayer at a time. openVideo creates it whenever a path is set or a surface
 * appears, and it is released when the surface is destroyed or the view detaches. Playback calls
 * are gated by mPrepared, which only the prepared callback sets, so start, seekTo and the getters
 * do nothing or return defaults until asynchronous preparation finishes. Caller listeners are kept
 * in fields so that each new player gets them. The size callbacks feed sizeChanged, which fixes
 * the surface buffer to the video size and notifies MySizeChangeListener.
 */
package com.dradatro.wplayer.view;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.io.IOException;

/**
 * 播放视频的SurfaceView：内部一个MediaPlayer，设了路径就准备播放，画面在surface建好后接上；
 * 可按给定宽高缩放，视频尺寸得知或改变时回调MySizeChangeListener
 */
public class VideoView extends SurfaceView {

	private MediaPlayer mMediaPlayer;
	private SurfaceHolder mSurfaceHolder;
	private String mPath;
	/**
	 * True only between onPrepared and release; it guards every call that needs a prepared player.
	 */
	private boolean mPrepared;
	private int mVideoWidth, mVideoHeight;
	private MediaPlayer.OnPreparedListener mOnPreparedListener;
	private MediaPlayer.OnCompletionListener mOnCompletionListener;
	private MediaPlayer.OnInfoListener mOnInfoListener;
	private MediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener;
	private MediaPlayer.OnErrorListener mOnErrorListener;
	private MySizeChangeListener mMySizeChangeListener;

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The player follows the surface's lifetime: a new surface reopens the video if the player
		// was released, and otherwise attaches to the running player.
		getHolder().addCallback(new SurfaceHolder.Callback() {
			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				mSurfaceHolder = holder;
				// Once surfaceDestroyed has released the player, a new surface rebuilds it from
				// mPath, so the earlier playback position is not kept here.
				if (mMediaPlayer == null) {
					openVideo();
				} else {
					mMediaPlayer.setDisplay(holder);
				}
			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			}

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				mSurfaceHolder = null;
				release();
			}
		});
	}

	public void setVideoPath(String path) {
		mPath = path;
		// If no surface exists yet, the player is prepared without a display, and surfaceCreated
		// attaches the surface later.
		openVideo();
	}

	private void openVideo() {
		if (mPath == null) {
			return;
		}
		// Any earlier player is released first, which also resets mPrepared, so switching paths
		// never leaves two players alive.
		release();
		mMediaPlayer = new MediaPlayer();
		mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				mPrepared = true;
				sizeChanged(mp.getVideoWidth(), mp.getVideoHeight());
				if (mOnPreparedListener != null) {
					mOnPreparedListener.onPrepared(mp);
				}
			}
		});
		mMediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
			@Override
			public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
				sizeChanged(width, height);
			}
		});
		// Caller listeners stored before this point are copied onto the fresh player; listeners
		// set later reach it through the setters below.
		mMediaPlayer.setOnCompletionListener(mOnCompletionListener);
		mMediaPlayer.setOnInfoListener(mOnInfoListener);
		mMediaPlayer.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
		mMediaPlayer.setOnErrorListener(mOnErrorListener);
		try {
			mMediaPlayer.setDataSource(mPath);
			if (mSurfaceHolder != null) {
				mMediaPlayer.setDisplay(mSurfaceHolder);
			}
			mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mMediaPlayer.setScreenOnWhilePlaying(true);
			mMediaPlayer.prepareAsync();
		} catch (IOException | IllegalArgumentException | IllegalStateException e) {
			// Setup failures are reported through the same error listener with MEDIA_ERROR_UNKNOWN
			// and extra 0.
			if (mOnErrorListener != null) {
				mOnErrorListener.onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
			}
		}
	}

	private void sizeChanged(int width, int height) {
		// Zero sizes and repeated sizes are ignored, so the listener fires once per real change:
		// 1280x720 reported twice notifies once.
		if (width > 0 && height > 0 && (width != mVideoWidth || height != mVideoHeight)) {
			mVideoWidth = width;
			mVideoHeight = height;
			// A fixed buffer size makes the surface scale the frames into whatever size
			// setVideoScale gives the view.
			getHolder().setFixedSize(width, height);
			if (mMySizeChangeListener != null) {
				mMySizeChangeListener.doMyThings();
			}
		}
	}

	private void release() {
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
			mMediaPlayer = null;
			mPrepared = false;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		release();
	}

	/** 把画面缩放到给定的宽高 */
	public void setVideoScale(int width, int height) {
		// Changes only the view's layout size, and needs the view to already have layout params
		// from a parent.
		ViewGroup.LayoutParams lp = getLayoutParams();
		lp.width = width;
		lp.height = height;
		setLayoutParams(lp);
	}

	public void start() {
		if (mPrepared) {
			mMediaPlayer.start();
		}
	}

	public void pause() {
		// Only a player that is prepared and currently playing is paused.
		if (mPrepared && mMediaPlayer.isPlaying()) {
			mMediaPlayer.pause();
		}
	}

	public void seekTo(int msec) {
		if (mPrepared) {
			mMediaPlayer.seekTo(msec);
		}
	}

	public int getCurrentPosition() {
		// Before preparation the position reads 0 and the duration reads -1, so callers can tell
		// when the duration is not known yet.
		return mPrepared ? mMediaPlayer.getCurrentPosition() : 0;
	}

	public int getDuration() {
		return mPrepared ? mMediaPlayer.getDuration() : -1;
	}

	public int getVideoWidth() {
		return mVideoWidth;
	}

	public int getVideoHeight() {
		return mVideoHeight;
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
		mOnPreparedListener = l;
	}

	/**
	 * Each setter stores the listener for future players and also applies it to the current one,
	 * so it does not matter whether it is called before or after setVideoPath.
	 */
	public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
		mOnCompletionListener = l;
		if (mMediaPlayer != null) {
			mMediaPlayer.setOnCompletionListener(l);
		}
	}

	public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
		mOnInfoListener = l;
		if (mMediaPlayer != null) {
			mMediaPlayer.setOnInfoListener(l);
		}
	}

	public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener l) {
		mOnBufferingUpdateListener = l;
		if (mMediaPlayer != null) {
			mMediaPlayer.setOnBufferingUpdateListener(l);
		}
	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
		mOnErrorListener = l;
		if (mMediaPlayer != null) {
			mMediaPlayer.setOnErrorListener(l);
		}
	}

	/**
	 * Unlike the MediaPlayer listeners, this one is read only inside sizeChanged.
	 */
	public void setMySizeChangeLinstener(MySizeChangeListener l) {
		mMySizeChangeListener = l;
	}

	public interface MySizeChangeListener {
		void doMyThings();
	}
}
