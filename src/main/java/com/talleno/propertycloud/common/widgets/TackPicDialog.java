/*
 * Shows a three-choice selection dialog (camera, gallery, cancel) and turns the chosen route into
 * a list of image paths for a PicCallback. The camera route writes a timestamped JPEG to the
 * public Pictures directory. When the withCrop argument is true, that photo goes to the system
 * crop action before it is delivered. Results arrive in onActivityResult, keyed by request code.
 * The pending output path is kept both in a field and in the activity's preferences, and the
 * preferences copy is read back when the field is null. setCount and setPicCallback only set
 * fields, so call them before the dialog is shown.
 */
package com.talleno.propertycloud.common.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.talleno.lib.helper.Utils;
import com.talleno.propertycloud.R;
import com.talleno.propertycloud.common.Const;
import com.velrezo.ivpusic.imagepicker.ImageModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * 调用系统拍照或系统裁剪
 */
public class TackPicDialog extends DialogFragment {


    /**
     * Receives the paths from one pick: one path for camera or crop, and zero or more for the
     * gallery.
     */
    public interface PicCallback {
        void onFinish(ArrayList<String> fileList);
    }

    /**
     * Request code for the camera launch; onActivityResult switches on it, next to the literals
     * 273 for gallery and 274 for crop.
     */
    final int REQUEST_CODE_CAPTURE = 0x110;

    /**
     * Capture and crop share this one preferences key, so the last path saved wins; after a crop
     * launch it holds the crop file, not the photo.
     */
    private final String KEY_SAVE_PATH = "tackpic_TempPath";
    public SelectionDialog.OnItemSelectListener mItemSelectListener = new SelectionDialog.OnItemSelectListener() {

        @Override
        public void OnItemSelected(int position, int itemId, String content) {

            // Item 0 starts the camera, 1 the gallery picker and 2 dismisses; any other id does
            // nothing.
            switch (itemId) {
                case 0://摄像
                    try {
                        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                        // Names come out as JPEG_<yyyyMMdd>_<HHmmss>_.jpg, so they are unique only
                        // to the second.
                        String imageFileName = "JPEG_" + timeStamp + "_";


                        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                        if (!storageDir.isDirectory()) {
                            storageDir.mkdirs();
                        }
                        File foutput = new File(storageDir, imageFileName + ".jpg");
                        // This file URI is passed as EXTRA_OUTPUT, which asks the camera app to
                        // write the full image there instead of returning a thumbnail in the
                        // result.
                        Uri fileUri = Uri.fromFile(foutput);
                        mCaptureImagePath = foutput;


                        // Saved before the launch so that onActivityResult can recover the path
                        // when mCaptureImagePath is null.
                        saveFilePath(foutput.getPath());
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);

                        startActivityForResult(intent, REQUEST_CODE_CAPTURE);
                    } catch (Exception e) {
                        // Any failure here, including ActivityNotFoundException when no camera app
                        // answers, is only logged and the dialog stays open.
                        e.printStackTrace();
                    }
                    break;
                case 1:
                    entryGallery(getContext());
                    break;
                case 2:
                    dismiss();
                    break;
            }
        }
    };
    private File mCaptureImagePath;
    private File mCropImagePath;
    private boolean isCustomCrop = false;
    private int count;
    PicCallback mPicCallback = null;

    public static TackPicDialog newInstance(boolean withCrop) {

        // withCrop goes into the arguments, and onActivityResult reads it on every result.
        TackPicDialog dialog = new TackPicDialog();
        Bundle args = new Bundle();
        args.putBoolean("withCrop", withCrop);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Resources res = getResources();
        SelectionDialog selDialog = SelectionDialog.createDialog(getActivity(), 291, res.getStringArray(R.array.picture_select));
        selDialog.setListener(mItemSelectListener);
        // Touching outside the list cancels the dialog, and no callback is made.
        selDialog.setCanceledOnTouchOutside(true);
        return selDialog;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        boolean withCrop = getArguments().getBoolean("withCrop");

        // Any result other than OK, such as a cancelled camera or picker, only dismisses and never
        // calls the callback.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CAPTURE:
                    // Falls back to the path saved in preferences, for example when this fragment
                    // instance did not run the capture branch itself.
                    if (mCaptureImagePath == null)
                        mCaptureImagePath = getStoreFilePath();

                    if (mCaptureImagePath == null) {
                        Utils.showMsg(getActivity(), R.string.me_hint_capture_failed);
                        return;
                    }

                    // With crop on, delivery waits for the crop result under 274; without it, the
                    // photo path goes out at once.
                    if (withCrop) {
                        cropImage(mCaptureImagePath.getPath());
                    } else {
                        ArrayList<String> fileList = new ArrayList<String>();
                        fileList.add(mCaptureImagePath.getPath());
                        onImageGet(fileList);
                    }
                    break;
                case 273: // gallery pick
                    // A null list counts as size 0, and entries that are null or have an empty
                    // path are dropped. Three models with one empty path give two paths, and no
                    // valid entry still gives an empty list.
                    ArrayList<ImageModel> paths = data.getParcelableArrayListExtra("select_result");
                    int size = paths == null ? 0 : paths.size();
                    ArrayList<String> files = new ArrayList<String>(size);
                    for (int i = 0; i < size; i++) {
                        ImageModel imageModel = paths.get(i);
                        if (imageModel != null && !TextUtils.isEmpty(imageModel.path))
                            files.add(imageModel.path);
                    }
                    onImageGet(files);
                    break;
                case 274: // crop
                    if (mCropImagePath == null)
                        mCropImagePath = getStoreFilePath();
                    // When the crop app wrote no file, the bitmap in the "data" extra, if there is
                    // one, is saved at quality 100: as PNG when the path ends in .png, as JPEG
                    // otherwise.
                    if (!mCropImagePath.isFile()) {
                        try {
                            mCropImagePath.createNewFile();

                            Bitmap bm = data.getParcelableExtra("data");
                            if (bm != null) {
                                FileOutputStream fos = new FileOutputStream(
                                        mCropImagePath);
                                if (mCropImagePath.getPath().endsWith(
                                        ".png")) {
                                    bm.compress(Bitmap.CompressFormat.PNG,
                                            100, fos);
                                } else {
                                    bm.compress(Bitmap.CompressFormat.JPEG,
                                            100, fos);
                                }
                                fos.flush();
                                fos.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    // The crop path is delivered whether the crop app or the bitmap above filled
                    // it.
                    ArrayList<String> fileList = new ArrayList<String>();
                    fileList.add(mCropImagePath.getPath());
                    onImageGet(fileList);
                    break;
                default:
            }
        } else {
            this.dismiss();
        }
    }

    private void onImageGet(ArrayList<String> imageList) {
        // Dismisses before the callback runs; with a null callback the images are dropped.
        dismiss();
        if (mPicCallback != null) {
            mPicCallback.onFinish(imageList);
        }
    }

    /**
     * Asks for a 1:1 crop scaled to 200x200. Because return-data is false, the result is written
     * to the EXTRA_OUTPUT file instead of coming back in the intent.
     */
    private void cropImage(String source) {
        File tmp = new File(source);
        Uri uri = Uri.fromFile(tmp);

        try {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 200);
            intent.putExtra("outputY", 200);
            intent.putExtra("return-data", false);


            // Keeps the source extension for the crop file: /a/b/photo.png gives .png, and a path
            // with no dot falls back to .jpg.
            int last = source.lastIndexOf(".");
            // 如果找不到“.”
            if (last < 0) {
                source = ".jpg";
            } else {
                source = source.substring(last, source.length());
            }

            mCropImagePath = new File(getCropImageFilePath(source));
            // Overwrites the saved capture path; case 274 reads this back when mCropImagePath is
            // null.
            saveFilePath(mCropImagePath.getPath());

            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(mCropImagePath));

            startActivityForResult(intent, 274);
        } catch (RuntimeException anfe) {
            Toast.makeText(getActivity(), getString(R.string.me_hint_crop_image_failed), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    private String getCropImageFilePath(String src) {
        // The directory string is joined straight onto the millisecond timestamp and extension, as
        // in <dir><millis>.jpg, so any separator has to come from getCropedImageDir.
        return Const.getCropedImageDir() + System.currentTimeMillis() + src;
    }

    /**
     * 进入相册
     */
    public void entryGallery(Context context) {
        Intent intent = new Intent(context, MultiImageSelectorActivity.class);
        intent.putExtra("show_camera", false);
        // count is whatever setCount stored, or 0 if it was never called; the selection comes back
        // under request code 273.
        intent.putExtra("max_select_count", count);
        intent.putExtra("select_count_mode", 1);
        intent.putExtra("model", 1);
        startActivityForResult(intent, 273);
    }

    private void saveFilePath(String path) {
        // commit writes synchronously, so the path is stored before the camera or crop activity
        // starts.
        getActivity().getPreferences(Context.MODE_PRIVATE).edit().putString(KEY_SAVE_PATH, path).commit();
    }

    private File getStoreFilePath() {
        SharedPreferences pref = getActivity().getPreferences(Context.MODE_PRIVATE);
        String path = pref.getString(KEY_SAVE_PATH, "");
        // Always returns a new File built from whatever path is stored, even when none was saved.
        return new File(path);
    }

    public TackPicDialog setCount(int count) {
        this.count = count;
        // Returns this so the call can chain with setPicCallback after newInstance.
        return this;
    }

    public TackPicDialog setPicCallback(PicCallback picCallback) {
        mPicCallback = picCallback;
        return this;
    }

}
