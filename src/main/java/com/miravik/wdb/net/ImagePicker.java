/*
 * Lets a screen pick an image from a dialog of sources, starts the matching activity for a result,
 * and turns the results the host activity passes back into a short string array. The source labels
 * depend on pickType. SelectionListener records the highlighted item and SourceClickListener
 * starts that source on confirm. Camera and gallery images go to the image editor first, and the
 * editor's result is scaled to the size for imageSizeType and saved as a JPEG file, while library
 * screens return a URL directly. The host activity must forward its onActivityResult calls here,
 * since results are read nowhere else.
 */
package com.miravik.wdb.net;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.aviary.android.feather.FeatherActivity;
import com.miravik.wdb.R;
import com.miravik.wdb.ui.DishImageSearchActivity;
import com.miravik.wdb.ui.IconImageActivity;
import com.miravik.wdb.ui.MyImageActivity;
import com.miravik.wdb.ui.SystemImageActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ImagePicker {
	/**
	 * First element of the array from onActivityResult. NONE means nothing to use. LOCAL means the
	 * editor was started and its result comes later. URL is followed by an image URL. EDITED is
	 * followed by a saved file path, or by a URI when saving threw.
	 */
	public static String RESULT_NONE = "0";
	public static String RESULT_LOCAL = "1";
	public static String RESULT_URL = "2";
	public static String RESULT_EDITED = "3";

	PickListener listener;
	Activity activity = null;
	/**
	 * Selects the target size in getTargetWidth and getTargetHeight; 7 uses customWidth and
	 * customHeight.
	 */
	int imageSizeType;
	String initValue = "";

	File outputFile;
	String outputName = "temp.jpg";
	/**
	 * Where the camera writes its photo; kept so onActivityResult can hand the same file to the
	 * editor.
	 */
	File cameraFile;
	/**
	 * The labels double as identifiers: SourceClickListener compares them with fixed strings, so
	 * they must match those strings exactly.
	 */
	String[] sourceItems = { "相机", "相册", "已上传", "系统图库" };
	/**
	 * Index of the highlighted dialog item, written by SelectionListener; 0 matches the item the
	 * dialog preselects.
	 */
	int selectedIndex = 0;
	// 图片最大尺寸
	int customWidth = 0, customHeight = 0;
	/**
	 * Chooses the source list in the constructor and, in saveScaledImage, whether the image is
	 * stretched to the exact target size (value 2).
	 */
	int pickType;

	/**
	 * Values of pickType other than 1 to 6 keep the default four sources. For type 6 the dish
	 * library is offered when the "hy_cy" preference is empty or "1".
	 */
	public ImagePicker(Activity activity, int pickType, int imageSizeType) {
		super();

		this.listener = null;
		this.activity = activity;
		this.outputFile = null;
		this.pickType = pickType;
		this.imageSizeType = imageSizeType;
		if (pickType == 1) {
			sourceItems = new String[] { "相机", "相册" };
		} else if (pickType == 3) {
			sourceItems = new String[] { "相机", "相册", "已上传", "图标库", "系统图库" };
		} else if (pickType == 2) {
			sourceItems = new String[] { "相机", "相册", "已上传" };
		} else if (pickType == 4) {
			sourceItems = new String[] { "相机", "相册", "已上传", "菜品库" };
		} else if (pickType == 5) {
			sourceItems = new String[] { "相机", "相册", "已上传", "图标库" };
		} else if (pickType == 6) {
			String enable = SharedPrefs.getPref("hy_cy");
			if (enable.equals("") || enable.equals("1")) {
				sourceItems = new String[] { "相机", "相册", "已上传", "菜品库", "系统图库" };
			} else {
				sourceItems = new String[] { "相机", "相册", "已上传", "系统图库" };
			}
		}

	}

	/**
	 * With keepSaturation true, width and height scale independently to exactly w2 by h2.
	 * Otherwise both axes scale by w2 / w and h2 is ignored, so 1600x1200 with w2 800 becomes
	 * 800x600.
	 */
	private static Bitmap scaleBitmap(Bitmap bmp, int w2, int h2, boolean keepSaturation) {
		int w = bmp.getWidth(); // 得到图片的宽，高
		int h = bmp.getHeight();

		Matrix matrix = new Matrix();
		// 宽高分别缩放到目标尺寸
		if (keepSaturation == true) {
			matrix.postScale((float) w2 / w, (float) h2 / h);
		} else {
			float scale = ((float) w2) / w;
			matrix.postScale(scale, scale);
		}
		// 得到新的图片
		Bitmap newbmp = Bitmap.createBitmap(bmp, 0, 0, w, h, matrix, true);
		newbmp.getWidth();
		newbmp.getHeight();
		return newbmp;
	}

	// 照相
	final void startCamera() {
		// 系统照相机action
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// 获取文件地址
		this.cameraFile = AppStorage.prepareTempFile("temp_c.jpg");
		// 附着输出路径
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
		// 启动Intent
		activity.startActivityForResult(intent, RequestCodes.requestCodeCamera);
	}

	// 开启相册
	final void startGallery() {
		// The result comes back under requestCodeGallery and is sent straight to the image editor.
		Intent intent = new Intent(Intent.ACTION_PICK);
		// 打开过滤条件: 限制显示的类型为图片类型
		intent.setType("image/*");
		activity.startActivityForResult(intent, RequestCodes.requestCodeGallery);
	}

	final void startIconLibrary() {
		Intent intent = new Intent(activity, IconImageActivity.class);
		intent.putExtra("initValue", this.initValue);
		// The icon and system libraries share requestCodeImageLibrary, so their results are handled
		// the same way.
		activity.startActivityForResult(intent, RequestCodes.requestCodeImageLibrary);
	}

	final void startSystemLibrary() {
		Intent intent = new Intent(activity, SystemImageActivity.class);
		intent.putExtra("initValue", this.initValue);
		activity.startActivityForResult(intent, RequestCodes.requestCodeImageLibrary);
	}

	final void startDishLibrary() {
		Intent intent = new Intent(activity, DishImageSearchActivity.class);
		// The dish library receives initValue under the "name" key rather than "initValue".
		intent.putExtra("name", this.initValue);
		activity.startActivityForResult(intent, RequestCodes.requestCodeDishImage);
	}

	final void startMyImages() {
		Intent intent = new Intent(activity, MyImageActivity.class);
		Bundle bundle = new Bundle();
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, RequestCodes.requestCodeMyImages);
	}

	/**
	 * Types 1 to 6 read a width from integer resources and type 7 uses customWidth. Any other
	 * type, or a result of 0, gives 800, so an unset custom size also falls back to 800.
	 */
	private int getTargetWidth() {
		int imgWidth = 0;
		switch (this.imageSizeType) {
		// 普通
		case 1:
			imgWidth = activity.getResources().getInteger(R.integer.image_size_normal_width);
			break;
		// 背景
		case 2:
			imgWidth = activity.getResources().getInteger(R.integer.image_size_background_width);
			break;
		// 闪屏
		case 3:
			imgWidth = activity.getResources().getInteger(R.integer.image_size_flash_width);
			break;
		// 图标
		case 4:
			imgWidth = activity.getResources().getInteger(R.integer.image_size_logo_width);
			break;
		// 大图标
		case 5:
			imgWidth = activity.getResources().getInteger(R.integer.image_size_big_logo_width);
			break;
		// 消息
		case 6:
			imgWidth = activity.getResources().getInteger(R.integer.image_size_message_width);
			break;
		// 自定义
		case 7:
			imgWidth = customWidth;
			break;
		default:
			imgWidth = 800;
			break;
		}
		if (imgWidth == 0) {
			imgWidth = 800;
		}
		return imgWidth;
	}
	
	/**
	 * Same rules as getTargetWidth, applied to height, with the same 800 fallback.
	 */
	private int getTargetHeight() {
		int imgHeight = 0;
		switch (this.imageSizeType) {
		// 普通
		case 1:
			imgHeight = activity.getResources().getInteger(R.integer.image_size_normal_height);
			break;
		// 背景
		case 2:
			imgHeight = activity.getResources().getInteger(R.integer.image_size_background_height);
			break;
		// 闪屏
		case 3:
			imgHeight = activity.getResources().getInteger(R.integer.image_size_flash_height);
			break;
		// 图标
		case 4:
			imgHeight = activity.getResources().getInteger(R.integer.image_size_logo_height);
			break;
		// 大图标
		case 5:
			imgHeight = activity.getResources().getInteger(R.integer.image_size_big_logo_height);
			break;
		// 消息
		case 6:
			imgHeight = activity.getResources().getInteger(R.integer.image_size_message_height);
			break;
		// 自定义
		case 7:
			imgHeight = customHeight;
			break;
		default:
			imgHeight = 800;
			break;
		}
		
		if (imgHeight == 0) {
			imgHeight = 800;
		}
		return imgHeight;
	}

	/**
	 * Tapping a list item only records the index. The source starts when the positive button is
	 * pressed.
	 */
	public void showSourceDialog() {
		AlertDialog dialog = new AlertDialog.Builder(activity).setTitle("选择图片来源").setIcon(R.drawable.ic_launcher)
				.setPositiveButton("确定", new SourceClickListener(this))
				.setSingleChoiceItems(sourceItems, 0, new SelectionListener(this))
				.setNegativeButton("取消", new CancelListener(this)).create();
		dialog.show();
	}

	// Other names the screens use for showSourceDialog.
	public void show() {
		showSourceDialog();
	}

	public void pickImage() {
		showSourceDialog();
	}

	public void pick() {
		showSourceDialog();
	}

	public void open() {
		showSourceDialog();
	}

	public void showPicker() {
		showSourceDialog();
	}

	public void start() {
		showSourceDialog();
	}

	/**
	 * 图片编辑器
	 * 
	 * @param image
	 */
	public void startImageEditor(Uri image) {
		// The editor receives the image as the intent data and a maximum size of 1680; its result
		// arrives under requestCodeImageEditor.
		Intent intent = new Intent(activity, FeatherActivity.class);
		// 输入的图片URI
		intent.setData(image);

		intent.putExtra("max-image-size", 1680);

		activity.startActivityForResult(intent, RequestCodes.requestCodeImageEditor);
	}

	/**
	 * The source is opened twice because the bounds pass consumes the stream. The output is
	 * written as JPEG at quality 80. IO errors are logged and the output file is removed.
	 */
	public void saveScaledImage(Uri source, File output, Boolean recreate) {
		// 若输出目录不存在则创建
		File outputDir = output.getParentFile();
		if (outputDir.exists() == false) {
			outputDir.mkdirs();
		}
		// 删除已有文件
		if (output.exists() && recreate) {
			// Without recreate an existing file is not deleted here, but FileOutputStream later
			// truncates and overwrites it.
			output.delete();
		}

		try {
			InputStream imgIs = activity.getContentResolver().openInputStream(
					source);
			int reqWidth = this.getTargetWidth();
			int reqHeight = this.getTargetHeight();
			
			// 只读区域大小和方向，不加载位图
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;

			// The bounds-only decode fills outWidth and outHeight without allocating pixels.
			BitmapFactory.decodeStream(imgIs, null, options);
			imgIs.close();

			BitmapFactory.Options decodeOptions = new BitmapFactory.Options();

			// Each ratio is lowered by 0.2 before rounding, so a side must be at least 1.7 times
			// its target to round to 2. A 4000x3000 image with an 800x800 target gives 5 for width
			// and 4 for height.
			int sampleSizeH = (int) (Math
					.round((float) options.outHeight / (float) reqHeight - 0.2));
			int sampleSizeW = (int) Math.round((float) options.outWidth
					/ (float) reqWidth - 0.2);
			// 两个方向的采样率都大于1时取较小者
			if (sampleSizeH > 1 && sampleSizeW > 1) {
				// Sampling applies only when both ratios exceed 1, and the smaller one is used, so
				// the example above decodes at 4. Otherwise inSampleSize stays 0, which
				// BitmapFactory treats as 1.
				if (sampleSizeH <= sampleSizeW) {
					decodeOptions.inSampleSize = sampleSizeH;
				} else {
					decodeOptions.inSampleSize = sampleSizeW;
				}
			}
			decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
			decodeOptions.inPurgeable = true;
			decodeOptions.inInputShareable = true;
			// 读取图片： 不超过图片规定尺寸
			imgIs = activity.getContentResolver().openInputStream(source);
			Bitmap bitmap = BitmapFactory.decodeStream(imgIs, null, decodeOptions);
			// 关闭文件资源
			imgIs.close();
			Bitmap scaledBitmap;

			// pickType 2 stretches to exactly the target width and height. Other types shrink only
			// when the decoded width exceeds the target width, keeping the aspect ratio, and
			// otherwise save the decoded bitmap unchanged.
			if (pickType == 2) {
				// 调整到特定尺寸
				scaledBitmap = scaleBitmap(bitmap, (int) reqWidth,
						(int) reqHeight, true);

			} else {
				// 调整图片大小
				if (decodeOptions.outWidth > reqWidth) {

					scaledBitmap = scaleBitmap(bitmap, (int) reqWidth,
							(int) reqHeight, false);

				} else {
					scaledBitmap = bitmap;
				}
			}
			// 以JPEG格式保存
			FileOutputStream fos = new FileOutputStream(output);
			scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
			fos.close();
			bitmap.recycle();
			scaledBitmap.recycle();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			output.delete();
		} catch (IOException e) {
			e.printStackTrace();
			output.delete();
		}
	}

	public void setInitValue(String initValue) {
		this.initValue = initValue;
	}

	/**
	 * Request codes that do not match, and results that are not OK, give a single RESULT_NONE.
	 */
	public String[] onActivityResult(int requestCode, int resultCode, Intent data) {
		List<String> outStrs = new ArrayList<String>();

		// 相机调用成功
		if (requestCode == RequestCodes.requestCodeCamera && resultCode == Activity.RESULT_OK) {

			// When no cameraFile is stored, temp_c.jpg in the temp folder is inserted into the
			// media store and its content URI goes to the editor; a failure there returns
			// RESULT_NONE.
			if (this.cameraFile == null) {
				File tempFile = new File(AppStorage.getTempFolder() + "/temp_c.jpg");
				ContentResolver resolver = activity.getContentResolver();
				try {
					String imgUri = MediaStore.Images.Media.insertImage(resolver, tempFile.getAbsolutePath(), null,
							null);
					Uri tmpUri = Uri.parse(imgUri);
					startImageEditor(tmpUri);
				} catch (Exception ex) {
					ex.printStackTrace();
					return new String[] { RESULT_NONE };
				}
			} else {
				startImageEditor(Uri.fromFile(cameraFile));
			}

			// LOCAL only reports that the editor was started; the edited image arrives in a later
			// call under requestCodeImageEditor.
			outStrs.add(RESULT_LOCAL);
		}
		// 相册打开成功！
		else if (requestCode == RequestCodes.requestCodeGallery && resultCode == Activity.RESULT_OK) {
			Uri uri = data.getData();
			startImageEditor(uri);

			outStrs.add(RESULT_LOCAL);
		}
		// 图库选择
		else if ((requestCode == RequestCodes.requestCodeImageLibrary || requestCode == RequestCodes.requestCodeDishImage || requestCode == RequestCodes.requestCodeMyImages)
				&& resultCode == Activity.RESULT_OK) {
			// All three library screens return the chosen image URL under the "imageUrl" extra.
			outStrs.add(RESULT_URL);
			String imgUrl = data.getStringExtra("imageUrl");
			outStrs.add(imgUrl);
		}
		// 编辑后
		else if (requestCode == RequestCodes.requestCodeImageEditor && resultCode == Activity.RESULT_OK) {
			try {
				// A timestamped name gives each edited image its own file.
				outputName = "img_" + System.currentTimeMillis() + ".jpg";
				this.outputFile = AppStorage.prepareTempFile(outputName);
				Uri uri = data.getData();
				saveScaledImage(uri, outputFile, true);
				// saveScaledImage deletes the output on IO errors, so a missing file means the
				// save failed.
				if (!this.outputFile.exists()) {
					return new String[] { RESULT_NONE };
				}
				outStrs.add(RESULT_EDITED);
				outStrs.add(this.outputFile.toString());
			} catch (Exception e) {
				e.printStackTrace();
				// On any other exception the editor's own result URI is returned in place of a
				// file path.
				outStrs.add(RESULT_EDITED);
				outStrs.add(data.getData().toString());
			}
		} else {
			outStrs.add(RESULT_NONE);
		}

		return outStrs.toArray(new String[outStrs.size()]);
	}
}
