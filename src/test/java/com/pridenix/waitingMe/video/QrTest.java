package com.pridenix.waitingMe.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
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

	/** Opens the scanner as the discovery tab does, picks from the album a picture with text's code, gives the result screen. */
	private static Activity scan(String text) throws Exception {
		Activity capture = Host.start(new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class));
		capture.findViewById(R.id.photos_img).performClick();
		Intent pick = shadowOf(capture).getNextStartedActivityForResult().intent;
		Uri picture = Uri.parse("content://media/external/images/media/" + Math.abs(text.hashCode()));
		byte[] png = png(text);
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(picture, () -> new ByteArrayInputStream(png));
		shadowOf(capture).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
		assertTrue(Host.until(() -> capture.isFinishing()));
		return Host.next();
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
