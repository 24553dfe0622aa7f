/*
 * Shows the web page's native dialogs (a titled alert, a one-button message and a bottom
 * photo-source sheet), launches the camera, and shrinks picked images to a size limit. The two
 * photo-sheet methods and openCamera share static state. context, dialog and callback are
 * overwritten by each sheet call, and openCamera reads JsDialogs.context for its FileProvider
 * authority, so a sheet should have been shown first. openCamera stores its target in photoUri and
 * starts capture with REQUEST_CAMERA. compressImageFromUri reads the image bounds, decodes a
 * downsampled bitmap, then hands it to compressBitmap, which re-encodes until the output fits in
 * maxSize KB.
 */
package com.ralmetra.ui.h5.js;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bangcle.andJni.JniLib1565937657;
import com.ralmetra.R;
import com.ralmetra.web.bridge.core.JsCallback;
import com.ralmetra.web.support.ResultListener;
import com.ralmetra.ui.activity.BaseWebViewActivity;
import com.ralmetra.ui.views.CloudWebView;
import com.ralmetra.utils.CommomDialog;
import com.ralmetra.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class JsDialogs {
	private final String TAG = "JsCloud";
	/**
	 * Wraps the webview and activity in an AlertDialogListener and passes it to a CommomDialog
	 * with the given style and content. The title is set before show().
	 */
	public static void showAlert(final BaseWebViewActivity activity , CloudWebView webview, String content) {
		new CommomDialog(activity, R.style._cobp_dialog, content, new AlertDialogListener(webview, activity)).setTitle("提示").show();
   }
  
   //显示吐丝
   private static Toast toast;
   /**
    * Set together with photoUri in openCamera, so both always name the capture target that the
    * camera app writes to.
    */
   private static Uri imageUri;
   /**
    * Public so code outside this class can find where the last camera capture was written.
    */
   public static Uri photoUri ;
   /**
    * Only showPhotoChooser assigns this. showPhotoDialog leaves it untouched, so an earlier
    * callback stays in place.
    */
   public static JsCallback callback;
   
   /**
    * Handed on, unchanged, through requestPermission.
    */
   public interface PhotoCallback{
	  void onComplete();
   }
   /**
    * Used by showMessage, which wraps it in a DialogClickAdapter for the positive button.
    */
   public interface DialogListener{
	  void onAction();
   }
   
   /**
    * Builds a message dialog with a single "确定" button and no title.
    */
   public static void showMessage(BaseWebViewActivity activity, String message, DialogListener listener){
	  new AlertDialog.Builder(activity).setMessage(message).setPositiveButton("确定", new DialogClickAdapter(listener)).show();
   }
   
   /**
    * Stores the callback and context before building the sheet, replacing any earlier values. Both
    * option rows share one clickListener. The window is pinned to the bottom edge, widened to full
    * width and given a transparent background, so only the inflated layout is drawn.
    */
   public static void showPhotoChooser(Context ctx, JsCallback jsCallback){
	  callback = jsCallback;
	  context  = ctx;
	  AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
	  View rootView = LayoutInflater.from(ctx).inflate(R.layout.alert_checkphoto,  null);
	  LinearLayout photographllt = (LinearLayout) rootView.findViewById(R.id.checkPhoto_photograph);
	  LinearLayout albumllt = (LinearLayout) rootView.findViewById(R.id.checkPhoto_album);
	  photographllt.setOnClickListener(clickListener);
	  albumllt.setOnClickListener(clickListener);
	 
	  dialog = builder.create();
	  dialog.setView(rootView);
	  dialog.show();
	  Window window = dialog.getWindow();
	  window.setGravity(Gravity.BOTTOM);
	  WindowManager.LayoutParams lp = window.getAttributes();
	  lp.width = WindowManager.LayoutParams.MATCH_PARENT;
	  window.setAttributes(lp);
	  window.setBackgroundDrawableResource(android.R.color.transparent); 
	  
   }
   
   /**
    * Overwritten by every sheet call and read by openCamera to resolve the FileProvider authority.
    */
   public static Context context;
   
   /**
    * Holds only the most recently created sheet. A second sheet call replaces the reference to the
    * first.
    */
   public static AlertDialog dialog;
   /**
    * One shared instance, registered on both rows of both sheet methods.
    */
   static View.OnClickListener clickListener = new PhotoOptionClickListener();
   /**
    * 跳转摄像头
    * @param context
    */
   static void openCamera(Context context) {
 	  // The photo goes in a fixed folder under the external storage root. The parent folder is
 	  // created when it is missing.
 	  File savedDir = new File(Environment.getExternalStorageDirectory()+File.separator+"img_external_storage_path"+File.separator);
 	  SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
 	  String mDate = mSimpleDateFormat.format(new Date());
 	  // The name is "JPEG_" followed by the time in yyyyMMdd_HHmmss and ".jpg". Two captures in
 	  // the same second get the same file name.
 	  String fileName = "JPEG_" + mDate + ".jpg";
 	  File file = new File(savedDir, fileName);
 	  if (!file.getParentFile().exists()) {
 		  file.getParentFile().mkdirs();
 	  }
 	  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
 		  // the authority is resolved from the stored dialog context
 		  imageUri = FileProvider.getUriForFile(context, getFileProviderAuthority(JsDialogs.context), file);
 		  photoUri = imageUri;
 		} else {
 		  imageUri = Uri.fromFile(file);
 		  photoUri = imageUri;
 		} 
 		// EXTRA_OUTPUT makes the camera app write the full image to imageUri. The context must be
 		// a BaseWebViewActivity or the cast throws ClassCastException, and the result comes back
 		// to that activity under REQUEST_CAMERA.
 		Intent i = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
 		i.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, imageUri);
 		((BaseWebViewActivity)context).startActivityForResult(i, REQUEST_CAMERA);
   }  
   
   /**
    * The two codes differ so that an onActivityResult handler can tell camera results from album
    * results.
    */
   public static final int REQUEST_CAMERA = 0x10;
   public static final int REQUEST_ALBUM = 0x11;
   
   	/**
   	 * Builds the same bottom sheet as showPhotoChooser, but without replacing the stored callback.
   	 */
   	public static void showPhotoDialog(Context ctx) {
	  context  = ctx;
	  AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
	  View rootView = LayoutInflater.from(ctx).inflate(R.layout.alert_checkphoto,  null);
	  LinearLayout photographllt = (LinearLayout) rootView.findViewById(R.id.checkPhoto_photograph);
	  LinearLayout albumllt = (LinearLayout) rootView.findViewById(R.id.checkPhoto_album);
	  photographllt.setOnClickListener(clickListener);
	  albumllt.setOnClickListener(clickListener);  
	  dialog = builder.create();
	  dialog.setView(rootView);
	  dialog.show();
	  Window window = dialog.getWindow();
	  window.setGravity(Gravity.BOTTOM);
	  WindowManager.LayoutParams lp = window.getAttributes();
	  lp.width = WindowManager.LayoutParams.MATCH_PARENT;
	  window.setAttributes(lp);
	  window.setBackgroundDrawableResource(android.R.color.transparent); 
}
   
   
    private static boolean isExternalStorageDocument(Uri uri) {
		return JniLib1565937657.cZ(uri, 141);
	}

	private static boolean isDownloadsDocument(Uri uri) {
		return JniLib1565937657.cZ(uri, 138);
	}

	private static boolean isMediaDocument(Uri uri) {
		return JniLib1565937657.cZ(uri, 143);
	}

	/**
	 * Turns a picked Uri into a filesystem path and returns null when no branch matches. Document
	 * Uris are sorted by the three helper checks above. Other content Uris are queried directly,
	 * and file Uris give their path.
	 */
	@SuppressLint("NewApi")
	private static String getRealPathFromUri(Context context, Uri uri) {
		String filePath = null;
		if (DocumentsContract.isDocumentUri(context, uri)) {
			String wholeID = DocumentsContract.getDocumentId(uri);
			if (isMediaDocument(uri)) {
				// A media document id has the form "type:row". For "image:42", id is "image" and
				// sel is "42", and the query becomes _ID=42 against the image table. Any type
				// other than image, video or audio leaves tableUri null.
				String id = wholeID.split(":")[0];
				String sel = wholeID.split(":")[1];
				String sels = MediaStore.Images.Media._ID + "=?";
				String[] selectionArgs = {
					sel
				};
				Uri tableUri = null;
				if ("image".equals(id)) {
					tableUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				} else if ("video".equals(id)) {
					tableUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
				} else if ("audio".equals(id)) {
					tableUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
				}
				filePath = getDataColumn(context, tableUri, sels, selectionArgs);
			} else if (isDownloadsDocument(uri)) {
				Uri contentUri =Uri.parse("content://downloads/public_downloads");
				// The downloads document id is parsed as a long, so a non-numeric id throws
				// NumberFormatException here.
				Uri newUri = ContentUris.withAppendedId(contentUri, Long.valueOf(wholeID));
				filePath = getDataColumn(context, newUri, null, null);
			} else if (isExternalStorageDocument(uri)) {
				String wholeId = DocumentsContract.getDocumentId(uri);
				String[] ids = wholeId.split(":");
				String type = ids[0];
				// For "primary:DCIM/a.jpg" the result is the external storage root plus
				// "/DCIM/a.jpg". Ids for other volumes leave filePath null.
				if ("primary".equalsIgnoreCase(type)) {
					filePath = Environment.getExternalStorageDirectory() + "/" + ids[1];
				}
			}
		} else if ("content".equalsIgnoreCase(uri.getScheme())) {
			filePath = getDataColumn(context, uri, null, null);
		} else if ("file".equals(uri.getScheme())) {
			filePath = uri.getPath();
		}
		return filePath;
	}

    /**
     * The result is whatever JniLib1565937657.cL returns for these arguments, cast to String.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
		return (String) JniLib1565937657.cL(context, uri, selection, selectionArgs, 133);
	}
   
    public static void requestPermission(Activity act, String permission, PhotoCallback callback){
		JniLib1565937657.cV(act, permission, callback, 134);
    }
		
    public static void notifyCode(Context context, int code) {
		JniLib1565937657.cV(context, code, 135);
    }
  
    public static void callWithListener(Context context, String permission, ResultListener listener) {
		JniLib1565937657.cV(context, permission, listener, 136);
    }
		
    /**
     * Returns true for every context and permission, without checking anything.
     */
    public static boolean checkPermission(Context context,String permission){
			   return true;
    }
		  
    public static boolean isPermissionGranted(Context context,String permission) {
		return JniLib1565937657.cZ(context, permission, 140);
    }
		
	public static boolean hasPermission(Context context, String permission) {
			return JniLib1565937657.cZ(context, permission, 142);
	}

    public static void logMessage(String message){
		  JniLib1565937657.cV(message, 137);

	}
			/**
			 * inSampleSize 2 halves each side, so the bitmap has a quarter of the pixels. RGB_565
			 * takes 2 bytes per pixel. compressBitmap calls this when lowering quality alone is
			 * not enough.
			 */
			private static Bitmap decodeBitmapFromBytes(byte[] bytes) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = 2;
				options.inDither = true;
				options.inPreferredConfig = Bitmap.Config.RGB_565;
				return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
			}

	/**
	 * With inJustDecodeBounds, decoding fills only outWidth, outHeight and outMimeType and
	 * allocates no bitmap. On failure the width and height are -1. The stream is closed here, so
	 * callers must open a new one to decode pixels.
	 */
	public static BitmapFactory.Options getImageOptions(InputStream is) {

				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				options.inDither = true;
				options.inPreferredConfig = Bitmap.Config.RGB_565;
				BitmapFactory.decodeStream(is, null, options);
				try {
					
				is.close();
				}catch(IOException ex) {
					
					   ex.printStackTrace();
				}
				return options;
			}
    /**
     * Returns null for non-images (after a toast) and for undecodable data. Landscape images are
     * scaled by width over 720 and portrait ones by height over 1080. For 3000x2000, 3000/720 =
     * 4.16 gives sampleSize 4, decoding to 750x500. For 1500x4000, 4000/1080 = 3.7 gives 3, which
     * BitmapFactory rounds down to a power of two, 2.
     */
    public static byte[] compressImageFromUri(Context context, Uri fileUri, int maxSize) throws IOException {
				BitmapFactory.Options options = getImageOptions(context.getContentResolver().openInputStream(fileUri));
				int width = options.outWidth;
				int height = options.outHeight;
				// outMimeType is null when the stream could not be decoded
				String mimeType = options.outMimeType == null ? "" : options.outMimeType.toLowerCase();
				byte[] ret = null;
				if(!mimeType.contains("image")) {
					Utils.showToast(context, "请选择图片文件压缩");
				}else if(width == -1 || height == -1){
					ret = null;
				}else{
					int sampleSize = 1;
					if(width >= height && width > 720){
					sampleSize = (int)(width/720F);
					}else if(width < height && height > 1080){
					sampleSize = (int)(height/1080F);
					}
					if (sampleSize <= 0)
						sampleSize = 1;
					BitmapFactory.Options otheroptions = new BitmapFactory.Options();
					otheroptions.inSampleSize = sampleSize;
					otheroptions.inDither = true;
					otheroptions.inPreferredConfig = Bitmap.Config.RGB_565;
					// The stream is reopened because getImageOptions has already read and closed
					// the first one.
					InputStream is = context.getContentResolver().openInputStream(fileUri);
					Bitmap bitmap = BitmapFactory.decodeStream(is, null, otheroptions);
					is.close();
					ret =compressBitmap(context, bitmap, mimeType, maxSize);
				}
				return ret;
			}
    /**
     * Encodes once at 100 and then, while the output is over maxSize KB, re-encodes at 100, 90, 80
     * and so on. Size is counted in whole KB by integer division, so 1535 bytes counts as 1.
     * Example, JPEG with maxSize 200: 500 KB at 100 and 350 at 90, then 190 at 80 breaks the loop.
     * PNG is lossless and ignores quality, so PNG output shrinks only through the downsampling
     * step.
     */
    public static byte[] compressBitmap(Context context, Bitmap srcBitmap, String mimeType, int maxSize) {
				Bitmap bitmap = srcBitmap;
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				int quality = 100;
				if(mimeType.contains("png")){
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
				}else{
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				}
				while((baos.toByteArray().length / 1024) > maxSize) {
					baos.reset();
					if(mimeType.contains("png")){
						bitmap.compress(Bitmap.CompressFormat.PNG, quality, baos);
					}else{
						bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
					}
					quality -= 10;
					// quality exhausted: decode the current result downsampled and start over
					if(quality <= 0 && (baos.toByteArray().length / 1024) > maxSize){
							byte[] bytes = baos.toByteArray();
							bitmap = decodeBitmapFromBytes(bytes);
							quality = 100;
							continue;
					}
					if((baos.toByteArray().length / 1024) <= maxSize){
					 	break;
					}
			 }
			byte[] results = baos.toByteArray();
			return results;
		}
		  
	/**
	 * openCamera passes this authority to FileProvider.getUriForFile. It is the String returned by
	 * JniLib1565937657.cL for the context.
	 */
	public static final String getFileProviderAuthority(Context context) {
					return (String)JniLib1565937657.cL(context, 139);
			}

}
