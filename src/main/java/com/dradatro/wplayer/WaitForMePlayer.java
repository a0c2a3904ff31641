/*
 * Plays one video in a VideoView with a top bar, a bottom control bar (play/pause, seekbar, time
 * labels, orientation switch), a loading tip, a mobile-network prompt and a landscape-only volume
 * bar. onCreate loads the layout, measures the screen, looks up views, attaches listeners and then
 * calls playVideo, which, when IsLibrary is true, takes the path and resume position from the
 * MovieInfo held by PreferencesUtil. The inner Handler is the hub for UI updates: tip dismissal,
 * the play overlay, the speaker icon and a progress loop that onPrepared starts and that re-posts
 * itself every 500 ms. setScreenOrientation flips isFullScreen and requests a new orientation, and
 * onConfigurationChanged then resizes the video area and picks full-screen or aspect-fit scaling.
 * Empty protected methods and the IsLibrary and mobileNetFlag fields let subclasses change
 * behaviour, and every resource lookup branches on IsLibrary between parseResLoc by name and
 * compiled R ids.
 */
package com.dradatro.wplayer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dradatro.wplayer.model.MovieInfo;
import com.dradatro.wplayer.util.LogFile;
import com.dradatro.wplayer.util.MResource;
import com.dradatro.wplayer.util.PreferencesUtil;
import com.dradatro.wplayer.util.TimeUtil;
import com.dradatro.wplayer.view.VideoView;
import com.dradatro.wplayer.widget.MarkSeekBar;
import com.pridenix.waitingMe.R;

public class WaitForMePlayer extends Activity {
	private static final String TAG = WaitForMePlayer.class.getSimpleName();
	/**
	 * Set to the current activity in onCreate and cleared in onDestroy; the ACTIVITY_FINISH
	 * message finishes whatever activity this holds, which is not necessarily the one that owns
	 * the handler.
	 */
	protected static WaitForMePlayer instance;

	private ImageButton imgbtn_back_top, imgbtn_share_top, imgbtn_switch, imgbtn_playorpause;
	private ImageView iv_speaker;
	private LinearLayout llayout_top, llayout_tip, llayout_control, llayout_speaker, llayout_3g4g;
	protected LinearLayout llayout_content;
	private FrameLayout flayout_video;
	private VideoView vv_surface;
	private TextView tv_title, tv_current_time, tv_player_time, tv_adjust;
	private MarkSeekBar seekbar, speaker_seekbar;

	/**
	 * The VideoView's own layout params object, captured in initView; getTitlebarHeight and
	 * onConfigurationChanged change its height in place and reapply it.
	 */
	private ViewGroup.LayoutParams params;

	/**
	 * Values of Message.what that the handler dispatches on; the same handler is also given to the
	 * seekbar through setHandler.
	 */
	private final static int ACTIVITY_FINISH = 1006;
	public static final int DISMISS_TIP = 1001;
	private static final int PROGRESS_CHANGED = 1002;
	private static final int SHOW_PLAY = 1003;
	private static final int SPEAKER_VOLUME = 1004;
	private static final int SPEAKER_MUTE = 1005;

	private int screenWidth, screenHeight;
	/**
	 * Video duration as returned by getDuration; it is also the seekbar's max, so seekbar progress
	 * and playback positions share one unit.
	 */
	private int totalTime;
	/**
	 * Position read from the stored MovieInfo in playVideo and passed to seekTo once the player is
	 * prepared.
	 */
	private int lastExitPos;
	private int currentVolume, maxVolume;
	/**
	 * Changed only by setScreenOrientation, which flips it as soon as the new orientation is
	 * requested, before the configuration change arrives.
	 */
	private boolean isFullScreen = false;
	/**
	 * True while playback is meant to be running (the button shows the pause icon); the play/pause
	 * button toggles it and the play overlay sets it back to true.
	 */
	private boolean PlayOrPauseFlag = true;

	protected PreferencesUtil prefs;
	/**
	 * Protected and false by default, so a subclass has to set it before onCreate runs for the
	 * name-based resources and the stored MovieInfo to be used.
	 */
	protected boolean IsLibrary = false;
	protected boolean mobileNetFlag = false;
	/**
	 * videoHeight is the height of the video area from getScreenSize; topY is the status bar
	 * height measured in getTitlebarHeight, and is reset to 0 in landscape.
	 */
	private int videoHeight, topY;
	private AudioManager mAudioManager;
	private GestureDetector mGestureDetector;

	private int secondaryPos = 0;// seekbar的viceProgress

	private static final int SCREEN_FULL = 100, SCREEN_DEFAULT = 101;
	private static final int LANDSCAPE = 0, PORTRAIT = 1;

	/**
	 * Created on the thread that builds the activity, so every message and posted runnable below
	 * runs on that thread and may touch views.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DISMISS_TIP:
				if (llayout_tip.getVisibility() == View.VISIBLE) {
					llayout_tip.setVisibility(View.GONE);
				}
				break;
			case PROGRESS_CHANGED:
				progressChanged();
				break;
			case SHOW_PLAY:
				showPlay();
				break;
			case SPEAKER_VOLUME:
				changSpeakerIcon(true);
				break;
			case SPEAKER_MUTE:
				changSpeakerIcon(false);
				break;
			case ACTIVITY_FINISH:
				if (instance != null) {
					instance.finish();
				}
				break;

			default:
				break;
			}
		}

		// True selects the volume icon and false the mute icon; callers decide from whether the
		// music stream volume is above zero.
		private void changSpeakerIcon(boolean b) {
			Drawable drawable;
			if (b) {
				if (IsLibrary) {
					drawable = getResources().getDrawable(parseResLoc("R.drawable.mplayer_btn_volume"));
				} else {
					drawable = getResources().getDrawable(R.drawable.bg_edittext_isnull);
				}
				iv_speaker.setImageDrawable(drawable);
			} else {
				if (IsLibrary) {
					drawable = getResources().getDrawable(parseResLoc("R.drawable.mplayer_btn_mute"));
				} else {
					drawable = getResources().getDrawable(R.drawable.all_back_pressed);
				}
				iv_speaker.setImageDrawable(drawable);
			}
		}

		// Shows tv_adjust as a central play overlay with the drawable above its text, and hides
		// the loading tip. Its click listener is replaced on each call; a tap hides the overlay,
		// restores the pause icon, restarts the video and marks playback as running.
		private void showPlay() {
			Log.d(TAG, "showPlay");
			Drawable drawable;
			if (IsLibrary) {
				drawable = getResources().getDrawable(parseResLoc("R.drawable.mplayer_play"));
			} else {
				drawable = getResources().getDrawable(R.drawable.bg_gray_light);
			}
			tv_adjust.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
			llayout_tip.setVisibility(View.GONE);
			tv_adjust.setVisibility(View.VISIBLE);
			tv_adjust.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.d(TAG, "showPlay onClick");
					tv_adjust.setVisibility(View.GONE);
					if (IsLibrary) {
						imgbtn_playorpause.setImageResource(parseResLoc("R.drawable.mplayer_btn_pause"));
					} else {
						imgbtn_playorpause.setImageResource(R.drawable.all_back_unpressed);
					}
					vv_surface.start();
					PlayOrPauseFlag = true;
				}
			});
		}

		private void progressChanged() {
			// pos2 is secondaryPos, the last buffering percent.
			setCurrentPos(vv_surface.getCurrentPosition(), secondaryPos);
			// Re-posts itself every half second once onPrepared sends the first PROGRESS_CHANGED;
			// onDestroy removes it.
			sendEmptyMessageDelayed(PROGRESS_CHANGED, 500);
		}

	};

	/**
	 * Milliseconds before showViewRunnable runs; it toggles the bars, and is posted just after
	 * they are shown, so it hides them again after six seconds.
	 */
	public static final long DELAY_TIME = 6000;
	private Runnable showViewRunnable = new Runnable() {
		@Override
		public void run() {
			showOrHideView();
		}
	};
	/**
	 * Set when playback completes so that a later buffering start does not show the loading tip;
	 * onPrepared clears it.
	 */
	protected boolean completeFlag = false;

	/**
	 * The order matters: requestWindowFeature must precede setContentView, getScreenSize must set
	 * videoHeight before views are sized, views must be found before initData attaches listeners,
	 * and playVideo runs last.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LogFile.logWrite(TAG + " onCreate");
		Log.d(TAG, "onCreate isFullScreen:" + isFullScreen + ",PlayOrPauseFlag:" + PlayOrPauseFlag);
		instance = this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (isFullScreen) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}

		if (IsLibrary) {
			setContentView(parseResLoc("R.layout.mplayer_layout"));
		} else {
			setContentView(R.layout.mplayer_layout);
		}

		prefs = new PreferencesUtil(this);
		getScreenSize();
		if (IsLibrary) {
			addVideoFromExtral();
		}
		initView();

		initData();

		playVideo();
	}

	/**
	 * Called from onCreate and again from the prompt's resume button. The loading tip is shown
	 * only when the mobile-network prompt is hidden; a null MovieInfo leaves the player idle with
	 * no error reported, and an empty path reports through mediaPlayError instead.
	 */
	private void playVideo() {

		if (llayout_3g4g.getVisibility() == View.GONE) {
			llayout_tip.setVisibility(View.VISIBLE);
		}
		if (IsLibrary) {
			MovieInfo mi = prefs.getMovieInfo();
			if (mi != null) {
				Log.d(TAG, "playVideo pos:" + mi.getCurrentPosition());
				lastExitPos = mi.getCurrentPosition();
				if (!TextUtils.isEmpty(mi.getPath())) {
					vv_surface.setVideoPath(mi.getPath());
					tv_title.setText(mi.getDisplayName());
				} else {
					mediaPlayError("亲，当前无视频文件可播放！");
					tv_adjust.setVisibility(View.GONE);
				}
			}
		} else {
			showToastShort("亲，当前无视频文件可播放！");
			mediaPlayError("亲，当前无视频文件可播放！");
		}

	}

	/**
	 * Attaches listeners to the three buttons of the mobile-network prompt: back and watch-later
	 * hand off to playerfinish, while resume hides the prompt, shows the surface and loads the
	 * video again through playVideo.
	 */
	private void mobileTip() {
		ImageButton imgbtn_back;
		Button btn_resume_play, btn_watch_later;
		if (IsLibrary) {
			imgbtn_back = (ImageButton) findViewById(parseResLoc("R.id.imgbtn_back_3g4g"));
			btn_resume_play = (Button) findViewById(parseResLoc("R.id.btn_resume_play"));
			btn_watch_later = (Button) findViewById(parseResLoc("R.id.btn_watch_later"));
		} else {
			imgbtn_back = (ImageButton) findViewById(R.id.imgbtn_back_3g4g);
			btn_resume_play = (Button) findViewById(R.id.btn_resume_play);
			btn_watch_later = (Button) findViewById(R.id.btn_watch_later);
		}

		imgbtn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d(TAG, "mobileTip imgbtn_back onClick");
				playerfinish();
			}
		});
		btn_resume_play.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				llayout_3g4g.setVisibility(View.GONE);
				vv_surface.setVisibility(View.VISIBLE);
				playVideo();
			}
		});
		btn_watch_later.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				playerfinish();
			}
		});

	}

	/**
	 * Empty here; the back buttons and the prompt buttons do nothing further unless a subclass
	 * overrides this.
	 */
	protected void playerfinish() {
	}

	/**
	 * initTipData must come before initBottomData, because the latter reads the currentVolume and
	 * maxVolume values that the former stores.
	 */
	private void initData() {
		initTopData();
		initTipData();
		initVideoData();
		initBottomData();
	}

	private void initTopData() {
		// While in full screen, back returns to portrait instead of leaving the player.
		imgbtn_back_top.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d(TAG, "initTopData imgbtn_back onClick");
				if (isFullScreen) {
					setScreenOrientation();
				} else {
					playerfinish();
				}
			}
		});
		imgbtn_share_top.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareToOther();
			}
		});
	}

	/**
	 * Empty here; a subclass supplies the share action.
	 */
	protected void shareToOther() {
	}

	/**
	 * Reads the music stream range, which the volume seekbar uses as its max and starting
	 * progress.
	 */
	private void initTipData() {
		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	}

	/**
	 * Runs from the posted runnable in initVideoData after topY is measured; the frame height is
	 * videoHeight minus topY, for example 640 - 48 = 592.
	 */
	private void initControlView(FrameLayout flayout_video) {
		ViewGroup.LayoutParams fParams = flayout_video.getLayoutParams();
		fParams.height = videoHeight - topY;
		flayout_video.setLayoutParams(fParams);
		imgbtn_playorpause.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d(TAG, "PlayOrPauseFlag:" + PlayOrPauseFlag);
				LogFile.logWrite(TAG + " playorpause onClick");
				// Taps are ignored until playback position is above zero, so the button cannot
				// toggle before the video has started moving.
				if (vv_surface.getCurrentPosition() > 0) {
					if (PlayOrPauseFlag) {
						if (IsLibrary) {
							imgbtn_playorpause.setImageResource(parseResLoc("R.drawable.mplayer_btn_play"));
						} else {
							imgbtn_playorpause.setImageResource(R.drawable.all_textcolor_selector);
						}
						vv_surface.pause();
						// After pausing, SHOW_PLAY puts up the play overlay so the user can also
						// resume by tapping the centre.
						handler.sendEmptyMessage(SHOW_PLAY);

					} else {
						if (IsLibrary) {
							imgbtn_playorpause.setImageResource(parseResLoc("R.drawable.mplayer_btn_pause"));
						} else {
							imgbtn_playorpause.setImageResource(R.drawable.all_back_unpressed);
						}
						vv_surface.start();
						if (tv_adjust.getVisibility() == View.VISIBLE) {
							tv_adjust.setVisibility(View.GONE);
						}
					}
					PlayOrPauseFlag = !PlayOrPauseFlag;
				}
			}
		});
		// The seekbar gets the handler and the IsLibrary flag so that it can use the same message
		// codes and resource style as the activity.
		seekbar.setHandler(handler);
		seekbar.setIsLibrary(IsLibrary);
		seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				Log.d(TAG, "onStopTrackingTouch hide");
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Only user drags seek; the progress loop's setProgress calls arrive with fromUser
				// false, so they do not cause seeks.
				if (fromUser) {
					vv_surface.seekTo(progress);
				}
			}
		});
		imgbtn_switch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setScreenOrientation();
			}
		});

	}

	/**
	 * Maps player info codes to the loading tip: buffering start resets the buffered percent and
	 * shows the tip unless playback has completed, while rendering start, buffering end and any
	 * unlisted code hide it.
	 */
	private void videoOnInfoSwitch(int what) {
		switch (what) {
		case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
			llayout_tip.setVisibility(View.GONE);
			break;
		case MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
			break;
		case MediaPlayer.MEDIA_INFO_BUFFERING_START:
			secondaryPos = 0;
			if (!completeFlag) {
				llayout_tip.setVisibility(View.VISIBLE);
			}
			break;
		case MediaPlayer.MEDIA_INFO_BUFFERING_END:
			llayout_tip.setVisibility(View.GONE);
			break;
		default:
			llayout_tip.setVisibility(View.GONE);
			break;
		}
	}

	private void initVideoData() {
		// Posting on the VideoView defers measuring until the view is attached, so the visible
		// display frame and layout params are available.
		vv_surface.post(new Runnable() {
			@Override
			public void run() {
				getTitlebarHeight(videoHeight);
				initControlView(flayout_video);

			}
		});

		vv_surface.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				Log.d(TAG, "onPrepared hide");
				// Resumes from the stored position, hides the tip, restarts the six-second
				// auto-hide so only one is pending, shows the pause icon, starts playback and
				// starts the 500 ms progress loop.
				int currPos = lastExitPos;
				Log.d(TAG, "currPos:" + currPos);
				LogFile.logWrite(TAG + " onPrepared:" + currPos);
				vv_surface.seekTo(currPos);
				handler.sendEmptyMessage(DISMISS_TIP);
				handler.removeCallbacks(showViewRunnable);
				handler.postDelayed(showViewRunnable, DELAY_TIME);
				setDuration(vv_surface.getDuration());
				setPausePlay(false);
				vv_surface.start();
				completeFlag = false;
				handler.sendEmptyMessage(PROGRESS_CHANGED);
			}

		});
		// When the video size changes, the surface is re-fitted for the current mode so that the
		// aspect ratio follows the new size.
		vv_surface.setMySizeChangeLinstener(new VideoView.MySizeChangeListener() {
			@Override
			public void doMyThings() {
				Log.d(TAG, "doMyThings");
				LogFile.logWrite(TAG + " doMyThings");
				if (isFullScreen) {
					setVideoScale(SCREEN_FULL);
				} else {
					setVideoScale(SCREEN_DEFAULT);
				}
			}
		});
		// Acts only when IsLibrary is true: leaves full screen, stores position 0 so the next
		// start is from the beginning, rewinds, shows the play overlay and the play icon, and sets
		// completeFlag.
		vv_surface.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				Log.d(TAG, " onCompletion ");
				if (IsLibrary) {
					if (isFullScreen) {
						setScreenOrientation();
					}
					prefs.saveCurrPos(0);
					vv_surface.seekTo(0);
					handler.sendEmptyMessage(SHOW_PLAY);
					completeFlag = true;
					if (IsLibrary) {
						imgbtn_playorpause.setImageResource(parseResLoc("R.drawable.mplayer_btn_play"));
					} else {
						imgbtn_playorpause.setImageResource(R.drawable.all_textcolor_selector);
					}
				}
			}
		});
		vv_surface.setOnInfoListener(new MediaPlayer.OnInfoListener() {
			@Override
			public boolean onInfo(MediaPlayer mp, int what, int extra) {
				LogFile.logWrite(TAG + " onInfo:" + what + "," + extra);
				videoOnInfoSwitch(what);
				// Returning true reports each info event as handled after the tip has been
				// updated.
				return true;
			}
		});
		vv_surface.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
			@Override
			public void onBufferingUpdate(MediaPlayer mp, int percent) {
				// Stores the latest buffered percent; progressChanged reads it on each tick to
				// draw the secondary bar.
				secondaryPos = percent;
			}

		});
		vv_surface.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				Log.d(TAG, " onError:" + what + "," + extra);
				mediaPlayError("error:" + what + "(extra:" + extra + ")");
				// After reporting through mediaPlayError, false returns the error as not handled.
				return false;
			}
		});
		// Consuming double taps keeps them from toggling the bars; a single tap is acted on only
		// once it is confirmed not to be part of a double tap.
		mGestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDoubleTap(MotionEvent e) {
				Log.d(TAG, "onDoubleTap");
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				Log.d(TAG, "onSingleTapConfirmed height:" + videoHeight + ",Y:" + e.getY());
				// Only taps above videoHeight in the activity's coordinates toggle the bars, so
				// taps on the content below the video in portrait do not.
				if (e.getY() < videoHeight) {
					showOrHideView();
				}

				// Each confirmed tap also re-reads the stream volume so the speaker icon matches
				// changes made outside this screen.
				currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				if (currentVolume > 0) {
					handler.sendEmptyMessage(SPEAKER_VOLUME);
				} else {
					handler.sendEmptyMessage(SPEAKER_MUTE);
				}
				return true;
			}

		});
	}

	/**
	 * Empty here; a subclass decides how to show the message.
	 */
	protected void mediaPlayError(String errMsg) {
	}

	private void showToastShort(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Sets the seekbar max and totalTime from the duration and resets the elapsed label to zero
	 * before the first progress tick.
	 */
	private void setDuration(int duration) {
		seekbar.setMax(duration);
		totalTime = duration;
		String playTime = "/" + TimeUtil.getTimeStr(duration);

		tv_current_time.setText("00:00:00" + " ");
		tv_player_time.setText(playTime);
		if (IsLibrary) {
		}
	}

	/**
	 * Called every 500 ms by progressChanged with the player position and the last buffered
	 * percent; it moves both bars and rewrites both time labels.
	 */
	public void setCurrentPos(int pos, int pos2) {
		seekbar.setProgress(pos);
		seekbar.setPosition(pos);

		// pos2 is the buffered percent: the secondary bar shows that share of totalTime, within the
		// seekbar's max.
		int buffered = totalTime * pos2 / 100;
		// The buffered value is capped at totalTime; with totalTime 120000, a percent of 40 gives
		// 48000 and a percent of 100 gives 120000, which takes this branch.
		if (buffered >= totalTime) {
			seekbar.setSecondaryProgress(totalTime);
			seekbar.setSecondaryPosition(totalTime);
		} else {
			seekbar.setSecondaryProgress(buffered);
			seekbar.setSecondaryPosition(buffered);
		}

		String playTime = "/" + TimeUtil.getTimeStr(totalTime);

		tv_current_time.setText(TimeUtil.getTimeStr(pos));
		tv_player_time.setText(playTime);
	}

	/**
	 * True shows the play icon (paused state) and false shows the pause icon (playing state).
	 */
	private void setPausePlay(boolean b) {
		if (b) {
			if (IsLibrary) {
				imgbtn_playorpause.setImageResource(parseResLoc("R.drawable.mplayer_btn_play"));
			} else {
				imgbtn_playorpause.setImageResource(R.drawable.all_textcolor_selector);
			}
		} else {
			if (IsLibrary) {
				imgbtn_playorpause.setImageResource(parseResLoc("R.drawable.mplayer_btn_pause"));
			} else {
				imgbtn_playorpause.setImageResource(R.drawable.all_back_unpressed);
			}
		}
	}

	private void initBottomData() {
		// Sets the speaker icon from the volume read in initTipData.
		if (currentVolume > 0) {
			handler.sendEmptyMessage(SPEAKER_VOLUME);
		} else {
			handler.sendEmptyMessage(SPEAKER_MUTE);
		}
		speaker_seekbar.setMax(maxVolume);
		speaker_seekbar.setProgress(currentVolume);
		// The bar's position is always passed as progress plus one; every place in this class that
		// updates this bar keeps that offset.
		speaker_seekbar.setPosition(currentVolume + 1);
		speaker_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if (fromUser) {
					speaker_seekbar.setProgress(progress);
					speaker_seekbar.setPosition(progress + 1);
					// Flags 0 changes the system music volume without showing the system volume
					// panel.
					mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
					if (progress > 0) {
						handler.sendEmptyMessage(SPEAKER_VOLUME);
					} else {
						handler.sendEmptyMessage(SPEAKER_MUTE);
					}
				}
			}
		});
	}

	/**
	 * frame.top of the visible display frame gives the status bar height, stored as topY and saved
	 * as TOPY so a later return to portrait can read it. The surface then becomes videoHeight plus
	 * that height, for example 640 + 48 = 688.
	 */
	private void getTitlebarHeight(int h) {
		Rect frame = new Rect();
		vv_surface.getWindowVisibleDisplayFrame(frame);
		int statusBarHeight = frame.top;
		topY = statusBarHeight;
		prefs.saveIntParams("TOPY", topY);
		params.height = videoHeight + statusBarHeight;
		vv_surface.setLayoutParams(params);

	}

	private void initView() {
		// Both branches look up the same set of views, by resource name through parseResLoc or by
		// compiled id.
		if (IsLibrary) {
			llayout_top = (LinearLayout) findViewById(parseResLoc("R.id.llayout_top"));
			imgbtn_back_top = (ImageButton) findViewById(parseResLoc("R.id.imgbtn_back_top"));
			tv_title = (TextView) findViewById(parseResLoc("R.id.tv_title_top"));
			imgbtn_share_top = (ImageButton) findViewById(parseResLoc("R.id.imgbtn_share_top"));
			vv_surface = (VideoView) findViewById(parseResLoc("R.id.vv_surface"));
			params = vv_surface.getLayoutParams();
			flayout_video = (FrameLayout) findViewById(parseResLoc("R.id.flayout_video"));
			tv_adjust = (TextView) findViewById(parseResLoc("R.id.tv_adjust"));
			llayout_tip = (LinearLayout) findViewById(parseResLoc("R.id.llayout_tip"));

			llayout_3g4g = (LinearLayout) findViewById(parseResLoc("R.id.llayout_3g4g"));

			llayout_control = (LinearLayout) findViewById(parseResLoc("R.id.llayout_control"));
			imgbtn_playorpause = (ImageButton) findViewById(parseResLoc("R.id.imgbtn_playorpause"));
			seekbar = (MarkSeekBar) findViewById(parseResLoc("R.id.seekbar"));
			tv_current_time = (TextView) findViewById(parseResLoc("R.id.tv_current_time"));
			tv_player_time = (TextView) findViewById(parseResLoc("R.id.tv_player_time"));
			imgbtn_switch = (ImageButton) findViewById(parseResLoc("R.id.imgbtn_switch"));

			iv_speaker = (ImageView) findViewById(parseResLoc("R.id.iv_speaker"));
			llayout_speaker = (LinearLayout) findViewById(parseResLoc("R.id.llayout_speaker"));
			speaker_seekbar = (MarkSeekBar) findViewById(parseResLoc("R.id.speaker_seekbar"));

			llayout_content = (LinearLayout) findViewById(parseResLoc("R.id.llayout_content"));
		} else {
			llayout_top = (LinearLayout) findViewById(R.id.llayout_top);
			imgbtn_back_top = (ImageButton) findViewById(R.id.imgbtn_back_top);
			tv_title = (TextView) findViewById(R.id.tv_title_top);
			imgbtn_share_top = (ImageButton) findViewById(R.id.imgbtn_share_top);
			vv_surface = (VideoView) findViewById(R.id.vv_surface);
			params = vv_surface.getLayoutParams();
			flayout_video = (FrameLayout) findViewById(R.id.flayout_video);
			tv_adjust = (TextView) findViewById(R.id.tv_adjust);
			llayout_tip = (LinearLayout) findViewById(R.id.llayout_tip);

			llayout_3g4g = (LinearLayout) findViewById(R.id.llayout_3g4g);

			llayout_control = (LinearLayout) findViewById(R.id.llayout_control);
			imgbtn_playorpause = (ImageButton) findViewById(R.id.imgbtn_playorpause);
			seekbar = (MarkSeekBar) findViewById(R.id.seekbar);
			tv_current_time = (TextView) findViewById(R.id.tv_current_time);
			tv_player_time = (TextView) findViewById(R.id.tv_player_time);
			imgbtn_switch = (ImageButton) findViewById(R.id.imgbtn_switch);

			iv_speaker = (ImageView) findViewById(R.id.iv_speaker);
			llayout_speaker = (LinearLayout) findViewById(R.id.llayout_speaker);
			speaker_seekbar = (MarkSeekBar) findViewById(R.id.speaker_seekbar);

			llayout_content = (LinearLayout) findViewById(R.id.llayout_content);
		}
		// The play overlay starts hidden; showPlay reveals it on pause or completion.
		tv_adjust.setVisibility(View.GONE);
		mobileTip();
		// On a mobile network the prompt replaces the video and both bars until the user chooses
		// to resume.
		if (mobileNetFlag) {
			llayout_3g4g.setVisibility(View.VISIBLE);
			vv_surface.setVisibility(View.GONE);
			llayout_top.setVisibility(View.GONE);
			llayout_control.setVisibility(View.GONE);
		} else {
			llayout_3g4g.setVisibility(View.GONE);
			vv_surface.setVisibility(View.VISIBLE);
		}
		// The volume bar is kept for landscape, where landscapeVisibility shows it.
		llayout_speaker.setVisibility(View.GONE);
	}

	protected void addVideoFromExtral() {
	}

	/**
	 * Re-run on each configuration change, so the sizes follow the current orientation. Outside
	 * full screen the height comes from getVideoHeigth, and a result of 0 falls back to a third of
	 * the screen, for example 1920 / 3 = 640.
	 */
	private void getScreenSize() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		float density = dm.scaledDensity;
		Display display = getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();

		Log.d(TAG, "Density:" + density + "," + screenWidth + "*" + screenHeight);
		if (isFullScreen) {
			videoHeight = screenHeight;
		} else {
			videoHeight = getVideoHeigth();
			if (videoHeight == 0) {
				videoHeight = screenHeight / 3;
			}
		}

	}

	/**
	 * Returning 0 here selects the one-third default in getScreenSize; a subclass can return a
	 * fixed height instead.
	 */
	protected int getVideoHeigth() {
		return 0;

	}

	/**
	 * Splits on dots and needs exactly three parts: "R.drawable.mplayer_play" becomes type
	 * "drawable" and name "mplayer_play" for MResource.getIdByName; any other shape returns -1.
	 */
	private int parseResLoc(String resStr) {
		String[] resStrArr = resStr.split("\\.");
		int id = -1;
		if (resStrArr.length == 3) {
			id = MResource.getIdByName(getApplication(), resStrArr[1], resStrArr[2]);
		}
		return id;
	}

	/**
	 * The top bar's visibility decides the state for both bars; hiding cancels the pending
	 * auto-hide, and showing schedules a new one.
	 */
	private void showOrHideView() {
		Log.d(TAG, "showOrHideView");
		if (llayout_top.getVisibility() == View.VISIBLE) {
			handler.removeCallbacks(showViewRunnable);
			hideTopView();
			hideBottomView();
		} else {
			showTopView();
			showBottomView();
			handler.postDelayed(showViewRunnable, DELAY_TIME);
		}
	}

	private void showBottomView() {
		llayout_control.setVisibility(View.VISIBLE);
		llayout_control.clearAnimation();
		Animation bottomAnim = null;
		if (IsLibrary) {
			bottomAnim = AnimationUtils.loadAnimation(this, parseResLoc("R.anim.mplayer_bottom_in"));
		} else {
			bottomAnim = AnimationUtils.loadAnimation(this, R.anim.activity_off);
		}
		llayout_control.startAnimation(bottomAnim);
	}

	private void hideBottomView() {

		// Clearing first stops any running slide so the new animation starts from the current
		// state.
		llayout_control.clearAnimation();
		Animation bottomAnim = null;
		if (IsLibrary) {
			bottomAnim = AnimationUtils.loadAnimation(this, parseResLoc("R.anim.mplayer_bottom_out"));
		} else {
			bottomAnim = AnimationUtils.loadAnimation(this, R.anim.activity_on);
		}

		// GONE is set only when the slide-out ends, so the bar stays drawn while it animates away.
		bottomAnim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				llayout_control.setVisibility(View.GONE);
			}
		});
		llayout_control.startAnimation(bottomAnim);
	}

	private void showTopView() {
		// The view is made visible before the slide-in starts so the animation is drawn.
		llayout_top.setVisibility(View.VISIBLE);
		llayout_top.clearAnimation();
		Animation topAnim = null;
		if (IsLibrary) {
			topAnim = AnimationUtils.loadAnimation(this, parseResLoc("R.anim.mplayer_top_in"));
		} else {
			topAnim = AnimationUtils.loadAnimation(this, R.anim.mplayer_bottom_in);
		}
		llayout_top.startAnimation(topAnim);
	}

	private void hideTopView() {
		llayout_top.clearAnimation();
		Animation topAnim = null;
		if (IsLibrary) {
			topAnim = AnimationUtils.loadAnimation(this, parseResLoc("R.anim.mplayer_top_out"));
		} else {
			topAnim = AnimationUtils.loadAnimation(this, R.anim.mplayer_bottom_out);
		}

		// As with the bottom bar, the top bar is removed only once its exit animation has
		// finished.
		topAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
				llayout_top.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
		llayout_top.startAnimation(topAnim);
	}

	/**
	 * The switch icon is set to the next action (shrink while in landscape, full while in
	 * portrait), and the layout changes follow in onConfigurationChanged.
	 */
	public void setScreenOrientation() {
		Log.d(TAG, "setScreenOrientation");
		if (isFullScreen) {
			if (IsLibrary) {
				imgbtn_switch.setImageResource(parseResLoc("R.drawable.mplayer_btn_full"));
			} else {
				imgbtn_switch.setImageResource(R.drawable.all_back_btn_selector);
			}
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			if (IsLibrary) {
				imgbtn_switch.setImageResource(parseResLoc("R.drawable.mplayer_btn_shrink"));
			} else {
				imgbtn_switch.setImageResource(R.drawable.baizicen);
			}
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		isFullScreen = !isFullScreen;
	}

	/**
	 * SCREEN_FULL stretches the surface to the whole screen. SCREEN_DEFAULT fits the video inside
	 * the portrait area of screenWidth by videoHeight minus topY; the local videoHeight holds the
	 * video's own height, hence this.videoHeight.
	 */
	private void setVideoScale(int flag) {
		switch (flag) {
		case SCREEN_FULL:
			vv_surface.setVideoScale(screenWidth, screenHeight);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			break;
		case SCREEN_DEFAULT:
			int videoWidth = vv_surface.getVideoWidth();
			int videoHeight = vv_surface.getVideoHeight();
			int surfaceWidth = screenWidth;
			int surfaceHeight = this.videoHeight - topY;

			// fit the video into the surface while keeping its aspect ratio
			if (videoWidth > 0 && videoHeight > 0) {
				// Compares the two aspect ratios by cross-multiplying; for a 640x480 video in a
				// 1080x600 area, 384000 < 518400, so the width shrinks to 640 * 600 / 480 = 800.
				if (videoWidth * surfaceHeight > videoHeight * surfaceWidth) {
					surfaceHeight = videoHeight * surfaceWidth / videoWidth;
				} else if (videoWidth * surfaceHeight < videoHeight * surfaceWidth) {
					surfaceWidth = videoWidth * surfaceHeight / videoHeight;
				}
			}
			LogFile.logWrite(TAG + " videoSize:" + videoWidth + "X" + videoHeight + "," + "surfaceSize:" + surfaceWidth + "X" + surfaceHeight);
			vv_surface.setVideoScale(surfaceWidth, surfaceHeight);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			break;

		default:
			break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d(TAG, "onResume ");
		if (tv_adjust.getVisibility() == View.VISIBLE) {
			tv_adjust.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The position at pause is stored through prefs.saveCurrPos; onCompletion stores 0 through
		// the same method.
		int onPausePos = vv_surface.getCurrentPosition();
		Log.d(TAG, "onPause:" + onPausePos);
		prefs.saveCurrPos(onPausePos);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		LogFile.logWrite(TAG + " onConfigurationChanged:" + newConfig.orientation);
		getScreenSize();
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			Log.d(TAG, "onConfigurationChanged:横屏,PlayOrPauseFlag:" + PlayOrPauseFlag);
			topY = 0;
			params.height = ViewGroup.LayoutParams.MATCH_PARENT;
			vv_surface.setLayoutParams(params);
			ViewGroup.LayoutParams fParams = flayout_video.getLayoutParams();
			fParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
			flayout_video.setLayoutParams(fParams);

			landscapeVisibility();
			seekbar.fullScreenFlag(true);
			setVideoScale(SCREEN_FULL);
		} else {
			Log.d(TAG, "onConfigurationChanged:竖屏");
			topY = prefs.readIntParams("TOPY");
			ViewGroup.LayoutParams fParams = flayout_video.getLayoutParams();
			fParams.height = videoHeight - topY;
			flayout_video.setLayoutParams(fParams);
			seekbar.fullScreenFlag(false);
			setVideoScale(SCREEN_DEFAULT);
			portraitVisibility();
		}
	}

	/**
	 * Portrait shows the share button and the content below the video, and hides the volume bar.
	 */
	private void portraitVisibility() {
		imgbtn_share_top.setVisibility(View.VISIBLE);
		llayout_speaker.setVisibility(View.GONE);
		llayout_content.setVisibility(View.VISIBLE);
	}

	/**
	 * Landscape hides sharing and the content, and keeps the controls and volume bar visible.
	 */
	private void landscapeVisibility() {
		imgbtn_share_top.setVisibility(View.GONE);
		llayout_control.setVisibility(View.VISIBLE);
		llayout_speaker.setVisibility(View.VISIBLE);
		llayout_content.setVisibility(View.GONE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			// Refreshes the icon and the volume seekbar from the stream volume once the key has
			// been handled. The key itself is still passed to super afterwards.
			if (speaker_seekbar != null) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
						if (currentVolume > 0) {
							handler.sendEmptyMessage(SPEAKER_VOLUME);
						} else {
							handler.sendEmptyMessage(SPEAKER_MUTE);
						}
						speaker_seekbar.setProgress(currentVolume);
						speaker_seekbar.setPosition(currentVolume + 1);
					}
				});
			}
			break;
		case KeyEvent.KEYCODE_BACK:
			if (isFullScreen) {
				Log.d(TAG, "onKeyDown back");
				setScreenOrientation();
				return result;
			}
			Log.d(TAG, "onKeyDown finish");
			finish();
			break;

		default:
			break;
		}

		result = super.onKeyDown(keyCode, event);
		return result;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean result = mGestureDetector.onTouchEvent(ev);
		if (!result) {
			result = super.onTouchEvent(ev);
		}
		return result;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.d(TAG, "onDestroy");
		LogFile.logWrite(TAG + " onDestroy");
		instance = null;
		handler.removeCallbacksAndMessages(null);
	}

}
