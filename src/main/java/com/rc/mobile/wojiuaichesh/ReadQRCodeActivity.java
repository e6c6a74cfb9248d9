package com.rc.mobile.wojiuaichesh;

import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.rc.mobile.annotation.InjectView;

import java.io.IOException;

/**
 * QR code scanner: decodes the camera's preview frames, hands the first text read to readQRCodeResultListener, then closes
 */
@SuppressWarnings("deprecation")
public class ReadQRCodeActivity extends CommonBaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
	public static ReadQRCodeResultListener readQRCodeResultListener;

	@InjectView(id = R.id.preview_view)
	private SurfaceView surfaceView;
	private Camera camera;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_readqrcode);
		surfaceView.getHolder().addCallback(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		camera = Camera.open();
		camera.setPreviewCallback(this);
	}

	@Override
	protected void onPause() {
		if (camera != null) {
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		super.onPause();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	/**
	 * Preview frames are NV21; their first width * height bytes are the luminance
	 */
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Camera.Size size = camera.getParameters().getPreviewSize();
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0,
				size.width, size.height, false);
		try {
			String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
			camera.setPreviewCallback(null);
			if (readQRCodeResultListener != null) {
				readQRCodeResultListener.onReadQRResult(text);
			}
			finish();
		} catch (ReaderException e) {
			// No QR code in this frame; keep scanning
		}
	}

	public interface ReadQRCodeResultListener {
		void onReadQRResult(String result);
	}
}
