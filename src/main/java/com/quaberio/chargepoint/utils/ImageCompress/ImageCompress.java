/*
 * Shrinks image files on an IO thread and hands the paths of the smaller copies to a listener on
 * the main thread. Callers set the files with target and may set a KB limit with maxSize, then
 * call compress; both settings are static and shared by all callers. Each file is decoded at a
 * power-of-two sample size and re-encoded as JPEG at falling quality until it fits the limit. The
 * result is written to the Cache folder under the app's picture path.
 */
package com.quaberio.chargepoint.utils.ImageCompress;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.quaberio.chargepoint.app.BaseApplication;
import com.quaberio.chargepoint.base.BaseSubscriber;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ImageCompress {
	private volatile static ImageCompress INSTANCE;
	private static int maxSize = 150;
	private static List<String> pathList = new ArrayList<String>();
	
	private static String Tag = "ImageCompress";

	private ImageCompress() {
	}

	/**
	 * 实例化一个ImageCompress
	 */
	public static ImageCompress get() {
		if (INSTANCE == null) {
			INSTANCE = new ImageCompress();
		}

		return INSTANCE;
	}

	/**
	 * 即将压缩的图片列表
	 * 
	 * @param list
	 */
	public ImageCompress target(List<String> list) {
		// The list is kept by reference and emptied once compression has run, so the caller's own
		// list ends up empty.
		pathList = list;

		return INSTANCE;
	}

	/**
	 * 即将压缩的图片
	 * 
	 * @param path
	 */
	public ImageCompress target(String path) {
		List<String> list = new ArrayList<String>();
		list.add(path);

		pathList = list;

		return INSTANCE;
	}

	/**
	 * 压缩结果回调
	 * 
	 * @param onCompressListener
	 * @return
	 */
	public ImageCompress compress(final OnCompressListener onCompressListener) {

		final List<String> compresss = new ArrayList<String>();
		// just takes pathList as it is when compress is called; the mapping runs on an IO thread
		// and the result arrives on the main thread.
		Observable.just(pathList).map(new Func1<List<String>, List<String>>() {
			@Override
			public List<String> call(List<String> list) {
				// The exception for an empty list is caught and printed at once, so processing
				// goes on and onSuccess receives an empty list.
				if (list.size() == 0) {
					try {
						throw new Exception("图片列表不能为空");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				for (String str : list) {
					// compressImage throws on a write failure, which ends the stream with an
					// error; the files made before that stay in compresss so the failure handler
					// can delete them.
					compresss.add(compressImage(str));
				}

				list.clear();
				return compresss;
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseSubscriber<List<String>>() {

					@Override
					public void onCompleted() {

					}

					@Override
					public void onFail(Throwable e) {
						// Deletes the compressed copies made before the error (pathList still holds the originals).
						for (String str : compresss) {
							File file = new File(str);
							if (file.exists())
								file.delete();
						}

						if (onCompressListener != null) {
							onCompressListener.onError(e);
						}
					}

					@Override
					public void onNext(List<String> strings) {
						if (onCompressListener != null) {
							onCompressListener.onSuccess(strings);
						}
					}

				});
		return INSTANCE;
	}

	/**
	 * 图像缩放
	 * 
	 * @param filename
	 * @return
	 */
	private static String compressImage(String filename) {

		// 先得到图片尺寸
		BitmapFactory.Options option = new BitmapFactory.Options();
		// Decodes only the header to read width and height without allocating pixels.
		option.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filename, option);

		int actualWidth = option.outWidth;
		int actualHeight = option.outHeight;

		int desiredWidth = 480;
		int desiredHeight = 800;

		// 等比例压缩 先计算缩放比
		option.inJustDecodeBounds = false;
		// Example: a 3000x4000 photo gives ratios 6.25 and 5, so the sample size is 4 and it
		// decodes at about 750x1000.
		option.inSampleSize = findBestSampleSize(actualWidth, actualHeight, desiredWidth, desiredHeight);
		Bitmap tempBitmap = BitmapFactory.decodeFile(filename, option);

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		tempBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		int options = 90;
		 Log.e(Tag, "Before：" + filename + "\n" + new File(filename).length() + "/////" + baos.size());
		// Tries quality 90, 80, and so on down to 0, until the size, rounded down to whole KB, is
		// at most maxSize. With 150, anything under 154624 bytes passes. If even quality 0 is too
		// big, the quality-0 bytes are kept.
		while (baos.size() / 1024 > maxSize && options >= 0) {
			baos.reset();
			tempBitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
			options -= 10;
		}

		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());

		FileOutputStream fos = null;

		File file = null;
		try {

			byte[] buffer = new byte[2048];
			int length;
			File dir = new File(BaseApplication.getInstance().getPicPath() + File.separator + "Cache");
			if (!dir.exists())
				dir.mkdirs();
			String fileName = new SimpleDateFormat("yyMd_Hms", Locale.getDefault()).format(new Date());
			fileName += "_" + System.currentTimeMillis() + ".png";

			file = new File(dir, fileName);

			fos = new FileOutputStream(file);
			while ((length = isBm.read(buffer)) != -1)
				fos.write(buffer, 0, length);
			 Log.e(Tag, "== After：" + filename + "\n" + file.length());
			fos.flush();

		} catch (IOException e) {
			// A partly written file is removed, and the error is rethrown unchecked so it can
			// leave the Rx map function.
			Log.e(Tag, e.getMessage());
			if (file != null && file.exists())
				file.delete();
			throw new RuntimeException(e);
		} finally {

			if (null != isBm) {
				try {
					isBm.close();
				} catch (IOException e) {
				}
			}

			if (null != fos) {
				try {
					fos.close();
				} catch (IOException e) {
				}
			}

			if (tempBitmap != null) {
				tempBitmap.recycle();
			}
		}

		return file == null ? filename : file.getAbsolutePath();
	}

	/**
	 * 等比压缩的算法
	 * 
	 * @param actualWidth
	 * @param actualHeight
	 * @param desiredWidth
	 * @param desiredHeight
	 * @return
	 */
	private static int findBestSampleSize(int actualWidth, int actualHeight, int desiredWidth, int desiredHeight) {
		// Returns the largest power of two not above the smaller scale ratio, and at least 1, so
		// both decoded sides stay at or above 480x800 when the source is that big. For 1920x1080
		// the ratios are 4 and 1.35, which gives 1.
		double wr = (double) actualWidth / desiredWidth;
		double hr = (double) actualHeight / desiredHeight;
		double ratio = Math.min(wr, hr);
		float n = 1.0f;
		while ((n * 2) <= ratio) {
			n *= 2;
		}

		return (int) n;
	}

	/**
	 * 设置图片最大阀值(KB)
	 * 需要在compress调用之前位置调用
	 * 
	 * @param max
	 * @return
	 */
	public ImageCompress maxSize(int max) {
        // Static, so the limit stays in force for every later compress until it is changed.
        maxSize = max;
        return INSTANCE;
    }

	public interface OnCompressListener {
		/**
		 * 成功
		 */
		void onSuccess(List<String> list);

		/**
		 * 失败
		 */
		void onError(Throwable e);
	}
}
