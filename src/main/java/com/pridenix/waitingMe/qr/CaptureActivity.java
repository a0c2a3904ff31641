/*
 * Scans QR codes either from live camera preview frames or from an image picked from the album,
 * then beeps, saves the text to history and opens a result screen. The camera exists only between
 * onResume and onPause, and preview starts when both the camera and the surface exist, whichever
 * arrives second. Frames are requested one at a time and passed to a background decode thread that
 * owns the single reader; album images are decoded on the same thread. Each outcome returns to the
 * main-thread handler, which either finishes with the result or requests the next frame after a
 * failed one. A separate delayed message keeps autofocus cycling.
 */
package com.pridenix.waitingMe.qr;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dradatro.qrlibrary.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.pridenix.waitingMe.dialog.LoadingDialog;
import com.pridenix.waitingMe.util.SharedPreferenceUtil;
import com.pridenix.waitingMe.util.ValidUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * 扫一扫：相机预览逐帧识别二维码，也可从相册选图识别；识别出的文字记入扫描历史（historyListStr），
 * 网址打开QrUrlResultActivity，其他文字打开QrStrResultActivity（extra captureResult）
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, View.OnClickListener {

	/**
	 * Request code for the album picker. It also rides as arg1 of a failed-decode message, so the
	 * handler can tell an album failure (toast) from a preview failure (0, request the next
	 * frame).
	 */
	private static final int REQUEST_ALBUM = 1;
	/**
	 * Milliseconds between the end of one autofocus pass and the start of the next.
	 */
	private static final long AUTO_FOCUS_DELAY = 1500;
	private Camera camera;
	private SurfaceHolder surfaceHolder;
	/**
	 * True from startPreview until onPause; it blocks a second start and stops frame and focus
	 * requests once the camera is released.
	 */
	private boolean previewing;
	private boolean lightOn;
	private ImageView lightImg;
	private SeekBar zoomBar;
	private LoadingDialog loadingDialog;
	private HandlerThread decodeThread;
	private Handler decodeHandler;
	/**
	 * One reader shared by preview and album decoding; it is only used on the decode thread, and
	 * decode resets it after each attempt.
	 */
	private final MultiFormatReader reader = new MultiFormatReader();

	/** 主线程：识别结果、对焦循环 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == R.id.decode_succeeded) {
				handleResult((String) msg.obj);
			} else if (msg.what == R.id.decode_failed) {
				// arg1 tells the source. REQUEST_ALBUM means the picked image held no code, so
				// only the dialog closes and a toast shows. 0 means a preview frame failed, so the
				// next frame is requested, which keeps the scan loop running.
				if (msg.arg1 == REQUEST_ALBUM) {
					dismissDialog();
					Toast.makeText(CaptureActivity.this, "未发现二维码", Toast.LENGTH_SHORT).show();
				} else {
					requestPreviewFrame();
				}
			} else if (msg.what == R.id.auto_focus) {
				autoFocus();
			}
		}
	};

	/**
	 * Fires for a single frame only, so after a failed decode the next frame has to be asked for
	 * again through requestPreviewFrame.
	 */
	private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
		@Override
		public void onPreviewFrame(byte[] data, Camera cam) {
			// Width and height travel as arg1 and arg2 because the raw byte array carries no
			// dimensions, and the decode handler needs them to build the luminance source.
			Camera.Size size = cam.getParameters().getPreviewSize();
			decodeHandler.obtainMessage(R.id.decode, size.width, size.height, data).sendToTarget();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.pridenix.waitingMe.R.layout.activity_qr_scan);
		lightImg = (ImageView) findViewById(com.pridenix.waitingMe.R.id.light_img);
		zoomBar = (SeekBar) findViewById(com.pridenix.waitingMe.R.id.verticalSeekBar1);
		findViewById(com.pridenix.waitingMe.R.id.light_click_view).setOnClickListener(this);
		findViewById(com.pridenix.waitingMe.R.id.history_img).setOnClickListener(this);
		findViewById(com.pridenix.waitingMe.R.id.photos_img).setOnClickListener(this);
		findViewById(com.pridenix.waitingMe.R.id.progress_more).setOnClickListener(this);
		findViewById(com.pridenix.waitingMe.R.id.progress_less).setOnClickListener(this);
		zoomBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// The camera is null after onPause or when opening failed; the bar still moves
				// then, and onResume later resets it to 0.
				if (camera != null) {
					Camera.Parameters parameters = camera.getParameters();
					parameters.setZoom(progress);
					camera.setParameters(parameters);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
		// 扫描线在取景框内上下移动
		View cropLayout = findViewById(com.pridenix.waitingMe.R.id.capture_crop_layout);
		// Moves from the top of its parent to 90 percent of its height every 2000 ms; in a
		// 500-pixel-high parent the line travels 450 pixels and then restarts from the top.
		TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
				Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0.9f);
		animation.setDuration(2000);
		animation.setRepeatCount(Animation.INFINITE);
		cropLayout.findViewById(com.pridenix.waitingMe.R.id.capture_scan_line).startAnimation(animation);
		((SurfaceView) findViewById(com.pridenix.waitingMe.R.id.capture_preview)).getHolder().addCallback(this);
		decodeThread = new HandlerThread("decode");
		decodeThread.start();
		decodeHandler = new Handler(decodeThread.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == R.id.decode) {
					byte[] data = (byte[]) msg.obj;
					// Reads the luminance plane at the start of the frame buffer, using the whole
					// frame as the crop (offset 0,0, full width and height) with no horizontal
					// flip.
					String text = decode(new PlanarYUVLuminanceSource(data, msg.arg1, msg.arg2, 0, 0, msg.arg1, msg.arg2, false));
					sendResult(text, 0);
				}
			}
		};
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			camera = Camera.open();
		} catch (RuntimeException e) {
			Toast.makeText(this, "无法打开相机，可从相册选择二维码图片", Toast.LENGTH_SHORT).show();
			return;
		}
		Camera.Parameters parameters = camera.getParameters();
		// The bar range becomes 0 to the device's highest zoom index, or 0 to 0 when zoom is
		// unsupported, so the bar cannot move.
		zoomBar.setMax(parameters.isZoomSupported() ? parameters.getMaxZoom() : 0);
		zoomBar.setProgress(0);
		if (surfaceHolder != null) {
			startPreview();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Drops a pending focus restart so it cannot run against a released camera.
		handler.removeMessages(R.id.auto_focus);
		if (camera != null) {
			// Clears the one-shot callback before release, so no frame is delivered for a camera
			// that is going away.
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
			previewing = false;
			lightOn = false;
			lightImg.setImageResource(R.drawable.btn_closed);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the decode looper; messages still queued are discarded.
		decodeThread.quit();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceHolder = holder;
		if (camera != null) {
			startPreview();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Cleared so onResume does not hand a destroyed surface to startPreview.
		surfaceHolder = null;
	}

	private void startPreview() {
		if (previewing) {
			return;
		}
		try {
			camera.setPreviewDisplay(surfaceHolder);
		} catch (IOException e) {
			return;
		}
		// Rotates only the on-screen image; the frames given to the callback keep the sensor's
		// orientation.
		camera.setDisplayOrientation(90);
		camera.startPreview();
		previewing = true;
		requestPreviewFrame();
		autoFocus();
	}

	/**
	 * Asks for exactly one frame. When the camera is null or preview has stopped it does nothing,
	 * which ends the loop, for example when a failed-frame message arrives after onPause.
	 */
	private void requestPreviewFrame() {
		if (camera != null && previewing) {
			camera.setOneShotPreviewCallback(previewCallback);
		}
	}

	/**
	 * Runs one focus pass and, whatever its outcome, schedules the next pass AUTO_FOCUS_DELAY ms
	 * later through the main handler. onPause breaks this loop by removing that message and
	 * clearing previewing.
	 */
	private void autoFocus() {
		if (camera != null && previewing) {
			camera.autoFocus(new Camera.AutoFocusCallback() {
				@Override
				public void onAutoFocus(boolean success, Camera cam) {
					handler.sendEmptyMessageDelayed(R.id.auto_focus, AUTO_FOCUS_DELAY);
				}
			});
		}
	}

	/** 识别出文字返回文字，否则返回null */
	private String decode(LuminanceSource source) {
		// HybridBinarizer turns the source into black and white, and the multi-format reader tries
		// each format it supports. Any ReaderException (not found, checksum or format) becomes
		// null.
		try {
			return reader.decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
		} catch (ReaderException e) {
			return null;
		} finally {
			// Runs in finally, so state left by this attempt, whether it succeeded or failed,
			// cannot affect the next frame or image.
			reader.reset();
		}
	}

	/**
	 * Called on the decode thread. The source (0 for preview, REQUEST_ALBUM for album) rides along
	 * only on failure, because success is handled the same way for both.
	 */
	private void sendResult(String text, int from) {
		if (text == null) {
			handler.obtainMessage(R.id.decode_failed, from, 0).sendToTarget();
		} else {
			handler.obtainMessage(R.id.decode_succeeded, text).sendToTarget();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == com.pridenix.waitingMe.R.id.history_img) {
			startActivity(new Intent(this, HistoryCodeActivity.class));
		} else if (id == com.pridenix.waitingMe.R.id.photos_img) {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			startActivityForResult(intent, REQUEST_ALBUM);
		} else if (id == com.pridenix.waitingMe.R.id.light_click_view) {
			if (camera != null) {
				lightOn = !lightOn;
				Camera.Parameters parameters = camera.getParameters();
				parameters.setFlashMode(lightOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
				camera.setParameters(parameters);
				lightImg.setImageResource(lightOn ? R.drawable.btn_opened : R.drawable.btn_closed);
			}
		} else if (id == com.pridenix.waitingMe.R.id.progress_more) {
			// Only moves the bar, and the bar's listener applies the zoom. SeekBar clamps the
			// value to its range, so a press at the maximum or at 0 changes nothing.
			zoomBar.setProgress(zoomBar.getProgress() + 1);
		} else if (id == com.pridenix.waitingMe.R.id.progress_less) {
			zoomBar.setProgress(zoomBar.getProgress() - 1);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != REQUEST_ALBUM || resultCode != RESULT_OK || data == null || data.getData() == null) {
			return;
		}
		// The dialog is closed by dismissDialog on the main thread, either in the failure branch
		// or in handleResult.
		loadingDialog = new LoadingDialog(this, "正在识别...");
		loadingDialog.show();
		// On the decode thread, which owns the reader, so a restarted preview can't decode at the same time.
		decodeHandler.post(new Runnable() {
			@Override
			public void run() {
				sendResult(decodeImage(data), REQUEST_ALBUM);
			}
		});
	}

	/** 读出相册图片（长边缩到1024像素以内）并识别 */
	private String decodeImage(Intent data) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass reads only the image size and returns no bitmap, so a large image is
			// not fully loaded just to measure it.
			options.inJustDecodeBounds = true;
			InputStream in = getContentResolver().openInputStream(data.getData());
			BitmapFactory.decodeStream(in, null, options);
			in.close();
			// Integer division picks the factor, and BitmapFactory rounds it down to a power of
			// two. For 4000x3000, 4000/1024 is 3, used as 2, giving about 2000x1500; long sides
			// under 2048 give factor 1.
			options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 1024);
			options.inJustDecodeBounds = false;
			in = getContentResolver().openInputStream(data.getData());
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();
			if (bitmap == null) {
				return null;
			}
			int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
			bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
			return decode(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels));
		} catch (IOException e) {
			return null;
		}
	}

	private void dismissDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/** 提示音，记入历史，按网址或文字打开结果页 */
	private void handleResult(String text) {
		// A second result (album and preview both found a code) comes after this screen has closed.
		if (isFinishing()) {
			return;
		}
		dismissDialog();
		// create returns null when the sound cannot be prepared, and the beep is then skipped;
		// otherwise the player releases itself when playback ends.
		MediaPlayer beep = MediaPlayer.create(this, R.raw.beep);
		if (beep != null) {
			beep.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}
			});
			beep.start();
		}
		// An empty return from ValidUtil.validUrl selects the link path. The same flag picks
		// history type "1" for links and "2" for other text.
		boolean isUrl = TextUtils.isEmpty(ValidUtil.validUrl(text));
		saveHistory(text, isUrl ? "1" : "2");
		Intent intent = new Intent(this, isUrl ? QrUrlResultActivity.class : QrStrResultActivity.class);
		intent.putExtra("captureResult", text);
		startActivity(intent);
		// Closes the scanner, so returning from the result screen does not resume scanning;
		// isFinishing then rejects any second result still queued.
		finish();
	}

	/** 新记录放在最前面 */
	private void saveHistory(String text, String type) {
		// The whole history is read, prepended to and written back as JSON under historyListStr;
		// missing or empty storage starts a new list.
		String historyListStr = SharedPreferenceUtil.getString(getApplicationContext(), "historyListStr");
		HistoryListVo history = TextUtils.isEmpty(historyListStr) ? new HistoryListVo() : JSON.parseObject(historyListStr, HistoryListVo.class);
		// Handles stored JSON that has no json list, so the add below does not hit null.
		if (history.getJson() == null) {
			history.setJson(new ArrayList<HistoryMessageVo>());
		}
		Calendar now = Calendar.getInstance();
		HistoryMessageVo message = new HistoryMessageVo();
		message.setType(type);
		message.setContent(text);
		message.setYear(now.get(Calendar.YEAR));
		// Calendar.MONTH counts from 0, so adding 1 stores January as 1 and December as 12.
		message.setMonth(now.get(Calendar.MONTH) + 1);
		message.setDay(now.get(Calendar.DAY_OF_MONTH));
		// Index 0 keeps the newest scan first.
		history.getJson().add(0, message);
		SharedPreferenceUtil.saveString(getApplicationContext(), "historyListStr", JSON.toJSONString(history));
	}
}
