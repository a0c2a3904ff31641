package com.pridenix.waitingMe.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.pridenix.waitingMe.Host;
import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.qr.CaptureActivity;
import com.pridenix.waitingMe.qr.HistoryCodeActivity;
import com.pridenix.waitingMe.qr.QrStrResultActivity;
import com.pridenix.waitingMe.qr.QrUrlResultActivity;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** A36: QR codes scanned from an album picture, their result screens and the scan history. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrTest {
	private static final String URL = "http://api.events.example/index.php/port/event?id=1";

	@Before
	public void setUp() throws Exception {
		Host.server();
	}

	/** A36: a picture with a URL's code opens the URL result page, and the scan is in the history. */
	@Test
	public void a36ScanUrlFromAlbum() throws Exception {
		Activity result = scan(URL);
		assertTrue(result instanceof QrUrlResultActivity);
		assertEquals(URL, shadowOf((WebView) result.findViewById(R.id.qr_result_web)).getLastLoadedUrl());
		Activity history = Host.start(new Intent(RuntimeEnvironment.getApplication(), HistoryCodeActivity.class));
		assertEquals("网址", text(((ListView) history.findViewById(R.id.history_list)).getChildAt(0), R.id.history_type));
	}

	/** A36: a link on the scanned page without an .htm/.html suffix opens in the page; the screen stays. */
	@Test
	public void linksOnTheScannedPageStayInIt() throws Exception {
		Activity result = Host.start(new Intent(RuntimeEnvironment.getApplication(), QrUrlResultActivity.class).putExtra("captureResult", URL));
		WebView web = (WebView) result.findViewById(R.id.qr_result_web);
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://api.events.example/index.php/port/event?id=2");
		assertFalse(result.isFinishing());
		assertEquals("http://api.events.example/index.php/port/event?id=2", shadowOf(web).getLastLoadedUrl());
	}

	/** Plain text goes to the text result; both scans land in the history, newest first, and the history clears. */
	@Test
	public void textToTextResultAndHistoryClears() throws Exception {
		scan(URL);
		Activity result = scan("寻找1985年失散的哥哥");
		assertTrue(result instanceof QrStrResultActivity);
		assertEquals("寻找1985年失散的哥哥", text(result.getWindow().getDecorView(), R.id.result_content));
		assertEquals(View.GONE, result.findViewById(R.id.visit_url_btn).getVisibility());
		result.findViewById(R.id.share_btn).performClick(); // no title: no separator before the text
		assertEquals("寻找1985年失散的哥哥（来自扫一扫） " + result.getString(R.string.sharePath),
				UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL).getEntity().getShareContent());
		Activity history = Host.start(new Intent(RuntimeEnvironment.getApplication(), HistoryCodeActivity.class));
		ListView list = (ListView) history.findViewById(R.id.history_list);
		assertEquals(2, list.getCount());
		assertEquals("文本信息", text(list.getChildAt(0), R.id.history_type));
		history.findViewById(R.id.title_right_btn_img).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(R.id.tv_login_dialog_right).performClick();
		assertEquals(0, ((ListView) history.findViewById(R.id.history_list)).getCount());
		assertEquals(View.VISIBLE, history.findViewById(R.id.no_data).getVisibility());
		history = Host.start(new Intent(RuntimeEnvironment.getApplication(), HistoryCodeActivity.class));
		assertEquals(0, ((ListView) history.findViewById(R.id.history_list)).getCount());
	}

	/** A36 rule: when the restarted preview finds a code while the album picture's is read, one result screen opens. */
	@Test
	public void albumPictureAndPreviewOpenOneResult() throws Exception {
		Activity capture = Host.start(new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class));
		((SurfaceHolder.Callback) capture).surfaceCreated(((SurfaceView) capture.findViewById(R.id.capture_preview)).getHolder());
		Field f = CaptureActivity.class.getDeclaredField("camera"); // the camera the screen opened
		f.setAccessible(true);
		Camera camera = (Camera) f.get(capture);
		pick(capture, URL);
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities(); // the album's picker
		Camera.Size size = camera.getParameters().getPreviewSize();
		BitMatrix m = new QRCodeWriter().encode(URL, BarcodeFormat.QR_CODE, size.width, size.height);
		byte[] frame = new byte[size.width * size.height * 3 / 2]; // YUV: the luminance plane first
		for (int y = 0; y < size.height; y++) {
			for (int x = 0; x < size.width; x++) {
				frame[y * size.width + x] = (byte) (m.get(x, y) ? 0 : 255);
			}
		}
		shadowOf(camera).invokePreviewCallback(frame);
		assertTrue(Host.until(() -> capture.isFinishing()));
		Host.settle(1000);
		assertTrue(Host.next() instanceof QrUrlResultActivity);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	/** Opens the scanner as the discovery tab does, picks from the album a picture with text's code, gives the result screen. */
	private static Activity scan(String text) throws Exception {
		Activity capture = Host.start(new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class));
		pick(capture, text);
		assertTrue(Host.until(() -> capture.isFinishing()));
		return Host.next();
	}

	/** Picks from the album a picture with text's code. */
	private static void pick(Activity capture, String text) throws Exception {
		capture.findViewById(R.id.photos_img).performClick();
		Intent pick = shadowOf(capture).getNextStartedActivityForResult().intent;
		Uri picture = Uri.parse("content://media/external/images/media/" + Math.abs(text.hashCode()));
		byte[] png = png(text);
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(picture, () -> new ByteArrayInputStream(png));
		shadowOf(capture).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
	}

	/** The picture the album holds: the QR code of text, as a PNG. */
	private static byte[] png(String text) throws Exception {
		BitMatrix m = new QRCodeWriter().encode(new String(text.getBytes("UTF-8"), "ISO-8859-1"), BarcodeFormat.QR_CODE, 300, 300);
		BufferedImage img = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 300; x++) {
			for (int y = 0; y < 300; y++) {
				img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}
}
