/*
 * Plays one video through the MediaPlayer shared in FlyApplication.mediaPlayer, drawing it on a
 * SurfaceView and driving a seek bar, a time label and show/hide control bars. findVideoId binds
 * the views and must run before initSurfaceView, which dereferences surface. When the surface is
 * created, either preMediaplayer prepares the stream asynchronously, or, after a return from the
 * full-screen activity, the existing player is re-attached. Both paths end in initTimeAndBar,
 * which caches the total time, sets mCurrentState to STATE_PLAY and starts the PROGRESS_CHANGED
 * refresh loop on mHandler. clear releases the player and stops that loop.
 */
package com.pridenix.waitingMe.activity;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pridenix.waitingMe.R;

public class BaseVideoPlayActivity extends AbstractActivity implements
		View.OnClickListener {
	/**
	 * Minimum gap in milliseconds between refreshes scheduled by non-user seek bar changes.
	 */
	protected static long CLICK_INTERVAL = 800;
	protected AudioManager mAudioManager = null;
	protected int currentVolume = 0;
	protected SurfaceView surface;
	protected View includeBotton;
	protected View includeTop;
	protected ImageButton open;
	protected RelativeLayout big;
	protected ImageButton play;
	protected SeekBar seek;
	protected TextView timeVideo;
	RelativeLayout loading;
	protected String url = "http://video.example/fmmgc/shuishangfeixing8.mp4";
	protected boolean isBeginPlayer;
	protected boolean requirePlay = false;
	protected boolean isBig;
	protected ImageButton back;
	protected RelativeLayout playRe;
	protected int allHour;
	protected int allMinute;
	protected int allSecond;
	protected long lastTimeonProgressChanged;
	/**
	 * Static and overwritten by every getDuration call; -1 when there is no player.
	 */
	public static int mDuration;
	protected int currentPosition = 0;
	/**
	 * Message codes for mHandler; handleMessage acts on PROGRESS_CHANGED and SURFACEISVISIABLE.
	 */
	protected final int PROGRESS_CHANGED = 0;
	protected final int PAUSE = 1;
	protected final int PLAY = 2;
	protected final int SURFACEISVISIABLE = 3;
	protected final int SEEKING = 4;
	/**
	 * Values of mCurrentState: initTimeAndBar sets STATE_PLAY, the error paths set STATE_ERROR,
	 * and seek bar releases are applied only in STATE_PLAY.
	 */
	protected final int STATE_ERROR = 0;
	protected final int STATE_IDLE = 1;
	protected final int STATE_PLAY = 2;
	protected int mCurrentState;
	protected Message message;
	/**
	 * Whether the top and bottom control bars are shown; each SURFACEISVISIABLE message flips it.
	 */
	protected boolean isVisiable=true;
	/**
	 *  初始化surfaceview
	 */
	protected void initSurfaceView() {
		surface.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);// 指定你的Surface不需要自己的缓冲区,会把这份工作交给硬件去进行.
		surface.getHolder().addCallback(new SurfaceHolder.Callback() {
			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
			}

			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				Log.e("media", "surfaceView创建完成！");
				Log.e("media", "2当前时间"+currentPosition);
				// isBigBack is set by onActivityResult: the prepared player is re-bound to the new
				// surface and its play/pause state is restored from isPlay, with no new prepare.
				if (isBigBack) {
					Log.e("media", "surfaceViewback创建完成！");
					// Cleared so that a later surface creation prepares the player again.
					isBigBack = false;
					if (FlyApplication.mediaPlayer != null) {
						FlyApplication.mediaPlayer.setDisplay(surface
								.getHolder());
						if (isPlay) {
							FlyApplication.mediaPlayer.start();
						}else {
							FlyApplication.mediaPlayer.pause();
						}
						
					}
					initTimeAndBar();
				} else {
					preMediaplayer();
				}
			}
			
			@Override
			public void surfaceChanged(SurfaceHolder holder, int format,
					int width, int height) {
			}
		});
	}
	/**
	 * 准备mediaplayer
	 */
	protected void preMediaplayer() {

		// The player is static and may already have been used, so reset returns it to the idle
		// state in which setDataSource is allowed.
		if (FlyApplication.mediaPlayer == null) {
			FlyApplication.mediaPlayer = new MediaPlayer();
		}
		try {
			FlyApplication.mediaPlayer.reset();
			FlyApplication.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			FlyApplication.mediaPlayer.setDisplay(surface
					.getHolder());
			FlyApplication.mediaPlayer.setDataSource(url);
			FlyApplication.mediaPlayer.setLooping(true);
			// prepareAsync returns at once; onPrepared later enables the controls, caches the
			// duration and starts playback.
			FlyApplication.mediaPlayer.prepareAsync();
			FlyApplication.mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
			
				@Override
				public boolean onInfo(MediaPlayer mp, int what, int extra) {
					switch (what) {
					case MediaPlayer.MEDIA_INFO_BUFFERING_START:
						loading.setVisibility(View.VISIBLE);
						break;
					case MediaPlayer.MEDIA_INFO_BUFFERING_END:
						loading.setVisibility(View.INVISIBLE);
						break;

					}
					
					// Returning true marks every info event as handled, including the buffering
					// ones that toggle the loading view.
					return true;
				}
			});
			FlyApplication.mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					mCurrentState = STATE_ERROR;
					Log.e("mediaplay", "error");
					loading.setVisibility(View.INVISIBLE);
					showShortToastMessage("视频加载失败，请稍后再试！");
					// Returning false reports the error as not handled by this listener.
					return false;
				}
			});
			FlyApplication.mediaPlayer
					.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
						@Override
						public void onPrepared(MediaPlayer mp) {
							initTimeAndBar();
							// Controls disabled in findVideoId become clickable only once the
							// player is prepared.
							play.setClickable(true);
							big.setClickable(true);
							open.setClickable(true);
							surface.setClickable(true);
							FlyApplication.mediaPlayer.start();

						}
					});

		} catch (Exception e) {
			// Any exception during setup, for example from setDataSource, shows the same failure
			// toast as a playback error.
			Log.e("media", "" + e);
			mCurrentState = STATE_ERROR;
			loading.setVisibility(View.INVISIBLE);
			showShortToastMessage("视频加载失败，请稍后再试！");
		}
	}

	/**
	 * Created with no Looper argument, so it handles messages on the thread that builds the
	 * activity.
	 */
	protected Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case PROGRESS_CHANGED: {
				/**
				 * 刷新进度条
				 */
				calculationTime();
				// The refresh reschedules itself every 100 ms until something calls
				// removeMessages(PROGRESS_CHANGED): seek dragging, opening full screen, or clear.
				// Pending refreshes (from seek bar changes) are dropped so that one chain runs.
				removeMessages(PROGRESS_CHANGED);
				sendEmptyMessageDelayed(PROGRESS_CHANGED, 100);
			}
				break;
			case SURFACEISVISIABLE:
				if (isVisiable) {
					isVisiable = false;
					includeBotton.setVisibility(View.INVISIBLE);
					includeTop.setVisibility(View.INVISIBLE);
				} else {
					isVisiable=true;
					includeBotton.setVisibility(View.VISIBLE);
					includeTop.setVisibility(View.VISIBLE);
				}
				
				break;
			}
		}

	};
	/**
	 * mediaplay状态判断
	 */
	protected boolean isInPlaybackState() {
		// Only checks that a player exists, not whether it has been prepared.
		return (FlyApplication.mediaPlayer != null);
	}

	/**
	 * 取得video的总长度
	 */
	public int getDuration() {
		if (isInPlaybackState()) {
			// MediaPlayer reports the duration in milliseconds.
			mDuration = FlyApplication.mediaPlayer.getDuration();
			return mDuration;
		}
		mDuration = -1;
		return mDuration;
	}

	/**
	 * 更新音量大小
	 * 
	 * @param index
	 */
	protected void updateVolume(int index) {
		if (mAudioManager != null) {
			// Flags 0 set the stream volume without showing the system volume UI.
			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
			currentVolume = index;
		}
	}

	/**
	 * Binds the player views, disables the controls until the player is prepared, and routes their
	 * clicks to onClick.
	 */
	protected void findVideoId(boolean isBeginPlayer, boolean isBig,
			int currentPossiton) {
		this.isBeginPlayer = isBeginPlayer;
		this.isBig = isBig;
		surface = (SurfaceView) findViewById(R.id.surface);
		includeBotton = findViewById(R.id.include_botton);
		includeTop = findViewById(R.id.include_top);
		play = (ImageButton) includeBotton.findViewById(R.id.play);
		seek = (SeekBar) includeBotton.findViewById(R.id.seekBar1);
		timeVideo = (TextView) includeBotton.findViewById(R.id.time);
		open = (ImageButton) includeBotton.findViewById(R.id.open);
		big = (RelativeLayout) includeBotton.findViewById(R.id.big);
		loading = (RelativeLayout) findViewById(R.id.loading);
		playRe = (RelativeLayout) includeBotton.findViewById(R.id.playRe);
		
		play.setClickable(false);
		big.setClickable(false);
		open.setClickable(false);
		surface.setClickable(false);
	
		big.setOnClickListener(this);
		open.setOnClickListener(this);
		surface.setOnClickListener(this);
		play.setOnClickListener(this);
		seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			private int mProgress;

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// The seek bar's max is the duration in ms, so mProgress can go straight to
				// seekTo; the refresh chain stopped in onStartTrackingTouch restarts at once.
				if (mCurrentState == STATE_PLAY) {
					FlyApplication.mediaPlayer.seekTo(mProgress);
					mHandler.sendEmptyMessageDelayed(PROGRESS_CHANGED, 0);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				// Stops the refresh so calculationTime does not move the thumb while the user
				// drags it.
				mHandler.removeMessages(PROGRESS_CHANGED);
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				long time = System.currentTimeMillis();
				// mProgress always holds the latest user position; refresh scheduling from
				// non-user events closer together than CLICK_INTERVAL (800 ms) is dropped.
				if (fromUser)
					mProgress = progress;
				// Non-user changes come from calculationTime's setProgress about every 100 ms, so
				// this schedules an extra refresh at most about once per 800 ms.
				if (!fromUser && time - lastTimeonProgressChanged >= CLICK_INTERVAL) {
					lastTimeonProgressChanged = time;
					mHandler.sendEmptyMessageDelayed(PROGRESS_CHANGED, 1000);
				}

			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.surface:
			// Each tap posts a fresh message that toggles the control bars after 300 ms.
			message = new Message();
			message.what = SURFACEISVISIABLE;
			mHandler.sendMessageDelayed(message, 300);
			break;

		case R.id.play:
			if (FlyApplication.mediaPlayer != null) {
				// The icon changes only if the player's state actually changed after pause or
				// start.
				if (FlyApplication.mediaPlayer.isPlaying()) {
					FlyApplication.mediaPlayer.pause();
					if (!FlyApplication.mediaPlayer.isPlaying()) {
						play.setBackgroundResource(R.drawable.play);
					}
				}else {
					FlyApplication.mediaPlayer.start();
					if (FlyApplication.mediaPlayer.isPlaying()) {
						play.setBackgroundResource(R.drawable.pause);
					}
				}
				

			}
			break;
		case R.id.open:
			// The refresh stops while the full-screen activity uses the shared player; the extra
			// tells it whether playback was running, and its result comes back to
			// onActivityResult.
			mHandler.removeMessages(PROGRESS_CHANGED);
			Intent intent = new Intent();
			if (FlyApplication.mediaPlayer.isPlaying()) {
				intent.putExtra("mediaplay", "play");
				FlyApplication.mediaPlayer.pause();
			} else {
				intent.putExtra("mediaplay", "pause");
			}
			intent.setClass(this, H_VideoHActivity.class);
			startActivityForResult(intent, 0);
			break;
		
		}

	}

	/**
	 * 返回播放时间
	 */
	protected void calculationTime() {
		if (FlyApplication.mediaPlayer == null) {
			FlyApplication.mediaPlayer = new MediaPlayer();
		}
		currentPosition = FlyApplication.mediaPlayer.getCurrentPosition();
		getDuration();
		seek.setProgress(currentPosition);
		// Example: 3,725,400 ms gives 3725 s, which is hour 1, minute 2, second 5, shown as
		// 01:02:05 before the cached total.
		currentPosition = currentPosition / 1000;
		int hour = currentPosition / 60 / 60;
		int minute = ((currentPosition / 60) % 60);
		int second = currentPosition % 60;
		// The format depends on the current position's hour, while the total uses allHour,
		// allMinute and allSecond cached by initTimeAndBar.
		if (hour > 0) {
			timeVideo.setText(String.format("%02d:%02d:%02d", hour, minute,
					second)
					+ "/"
					+ String.format(
							"%02d:%02d:%02d",
							allHour,
							allMinute,
							allSecond));
		} else {
			timeVideo.setText(String.format("%02d:%02d", minute, second)
					+ "/"
					+ String.format("%02d:%02d", allMinute, allSecond));
		}
	}

	/**
	 * 计算出总时间
	 */
	protected void initTimeAndBar() {
		// Example: 5,025,000 ms gives minute 83, so hour 1, second 45 and minute 23, shown as
		// 00:00:00/01:23:45.
		int time = getDuration();
		Log.e("onCompletion", "总时长：" + time);
		// Seek bar units are milliseconds, the same as getCurrentPosition and seekTo.
		seek.setMax(time);
		int minute = time / 1000 / 60;
		int hour = minute / 60;
		int second = time / 1000 % 60;
		minute = minute % 60;
		allHour = hour;
		allMinute = minute;
		allSecond = second;
		int minuteDoWhile = 0;
		int hourDoWhile = 0;
		int secondDoWhile = 0;
		if (hour > 0) {
			timeVideo.setText(String.format("%02d:%02d:%02d", hourDoWhile,
					minuteDoWhile, secondDoWhile)
					+ "/"
					+ String.format("%02d:%02d:%02d", hour, minute, second));
		} else {
			timeVideo.setText(String.format("%02d:%02d", minuteDoWhile,
					secondDoWhile)
					+ "/" + String.format("%02d:%02d", minute, second));
		}

		// From here seek bar releases are applied, and sendEmptyMessage starts the
		// self-rescheduling progress refresh.
		mCurrentState = STATE_PLAY;
		loading.setVisibility(View.INVISIBLE);
		mHandler.sendEmptyMessage(PROGRESS_CHANGED);
	}
	protected boolean isBigBack = false;
	protected boolean isPlay = false;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// State is restored only for RESULT_OK with an Intent.
		switch (resultCode) {
		// 判断resultCode
		case RESULT_OK:
			if (data != null) {
				String current = data.getStringExtra("mediaplay");
				// isPlay decides whether surfaceCreated resumes or pauses the re-attached player.
				if ("true".equals(data.getStringExtra("play"))) {
					isPlay = true;
					play.setBackgroundResource(R.drawable.pause);
				}else {
					isPlay = false;
					play.setBackgroundResource(R.drawable.play);
				}
				// A missing or non-numeric "mediaplay" extra makes parseInt throw
				// NumberFormatException.
				currentPosition2 = Integer.parseInt(current);
				Log.e("media", "1当前时间"+currentPosition);
				
				// The next surfaceCreated re-attaches the existing player instead of preparing it
				// again.
				isBigBack = true;
			}
			break;

		default:
			break;
		}
	}
	protected int currentPosition2;
	/**
	 * Release, stop the refresh, and null the shared field, so that the next preMediaplayer builds
	 * a new player.
	 */
	protected void clear() {
			if (FlyApplication.mediaPlayer != null) {
 			FlyApplication.mediaPlayer.release();
				mHandler.removeMessages(PROGRESS_CHANGED);
				FlyApplication.mediaPlayer = null;
			}
	}

}
