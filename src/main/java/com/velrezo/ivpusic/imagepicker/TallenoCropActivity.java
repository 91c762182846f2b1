/*
 * Runs a one-image-at-a-time crop screen over a list of ImageModel entries taken from the
 * launching intent, along with the aspect ratio, grid size and mode flags. index picks the entry
 * shown in a TallenoCropView. The previous, next, delete and crop actions move index and call
 * updateUI, which refreshes the title and menu and gives the view the source path and a fresh
 * output file in the cache's cropImage folder. Each finished crop is stored on its ImageModel as
 * cropPath, offsets and size, and the list goes back as the "images" extra, with type deciding
 * which entries are included. At start-up, cached files that are not among the incoming paths are
 * pruned to the first nine in FileComparator order.
 */
package com.velrezo.ivpusic.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.yalantis.ucrop.callback.BitmapCropCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class TallenoCropActivity extends Activity implements View.OnClickListener, TallenoCropView.CropViewCallback {
    /**
     * Source path strings copied from imageData once in initData and never changed on delete; the
     * cache cleanup uses them to spare files that are themselves inputs.
     */
    ArrayList<String> images;
    TextView nextButton, privButton, button_back, button_title, button_finish, coverView;
    View menu_cover, menu_delete, menu_crop, separator, buttom_layout, menu_buttom;
    TallenoCropView content;
    /**
     * Position in imageData of the shown image, kept within 0..size-1 while any entry remains.
     */
    int index;
    ArrayList<ImageModel> imageData;
    /**
     * With 0, the cover button marks a cover; with 1 and a single image it becomes a cancel button
     * that closes the screen, and delete is hidden.
     */
    int model = 0;
    /**
     * Result rule: 0 returns only cropped entries and asks before finishing with uncropped ones; 1
     * returns every entry and sets the result on every finish, back included; any other value also
     * returns every entry, but only through the finish button.
     */
    int type = 0;
    int rowCount = 2;
    int columnCount = 2;
    double ratio = 1;
    SelfDialog selfDialog;
    /**
     * JPEG at quality 90 is used for every crop this screen saves.
     */
    private Bitmap.CompressFormat mCompressFormat = DEFAULT_COMPRESS_FORMAT;
    private int mCompressQuality = 90;
    ///校园互动，无底栏
    boolean isSchool=false;
    /**
     * Filled by searchCacheFile during onCreate only.
     */
    List<File> fileList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must exist before initData, because it hides menu_buttom and calls updateUI.
        setContentView(R.layout.activity_crop);
        initView();
        initData();
        // Must run after initData, because searchCacheFile reads images.
        searchCacheFile(new File(getTmpDir(this)));
        Collections.sort(fileList,new FileComparator());
        // Starting at 9 keeps the first nine sorted files and deletes the rest; with nine or fewer
        // files nothing is deleted.
        for (int i=9;i<fileList.size();i++){
            fileList.get(i).delete();
        }
    }

    //查找缓存的裁剪图片
    private void searchCacheFile(File file) {
        // Recurses depth-first; directories themselves are never added, so only files get deleted.
        if (file.isDirectory()){
            for (File listFile : file.listFiles()) {
                searchCacheFile(listFile);
            }
        }
        if (!images.contains(Uri.fromFile(file).toString())&&!file.isDirectory()){
            fileList.add(file);
        }
    }

    private void initData() {
        // The ImageModel list arrives as the "images" parcelable extra; its path fields feed both
        // the view and the images list.
        imageData = getIntent().getParcelableArrayListExtra("images");
        images = new ArrayList<>();
        index = getIntent().getIntExtra("index", 0);
        model = getIntent().getIntExtra("model", 0);
        ratio = getIntent().getDoubleExtra("ratio", 1);
        rowCount = getIntent().getIntExtra("rowCount", 0);
        columnCount = getIntent().getIntExtra("columnCount", 0);
        type = getIntent().getIntExtra("type", 0);
        isSchool=getIntent().getBooleanExtra("isSchool",false);
        if (isSchool){
            menu_buttom.setVisibility(View.GONE);
        }
        for (int i = 0; i < imageData.size(); i++) {
            images.add(imageData.get(i).path);
        }
        // With no images the screen closes at once; when type is 1, finish still returns an empty
        // list.
        if (imageData.size() > 0) {
            updateUI();
        } else {
            finish();
        }
    }

    private void initView() {
        content = (TallenoCropView) findViewById(R.id.crop_view);
        button_back = findViewById(R.id.button_back);
        button_title = findViewById(R.id.button_title);
        button_finish = findViewById(R.id.button_finish);
        privButton = (TextView) findViewById(R.id.privButton);
        nextButton = (TextView) findViewById(R.id.nextButton);
        separator = findViewById(R.id.separator);
        buttom_layout = findViewById(R.id.buttom_layout);
        coverView = findViewById(R.id.text_cover);
        menu_cover = findViewById(R.id.menu_cover);
        menu_delete = findViewById(R.id.menu_delete);
        menu_crop = findViewById(R.id.menu_crop);
        menu_buttom = findViewById(R.id.menu_buttom);

        button_back.setOnClickListener(this);
        button_finish.setOnClickListener(this);
        privButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        menu_cover.setOnClickListener(this);
        menu_delete.setOnClickListener(this);
        menu_crop.setOnClickListener(this);
        content.setCoverViewCallback(this);
        menu_crop.setClickable(false);
    }

    /**
     * 获得临时文件存储路径
     */
    private String getTmpDir(Activity activity) {
        // mkdir creates only the last folder and its result is ignored, so an existing folder is
        // fine; updateUI calls this each time, so a cleared folder is recreated.
        String tmpDir = activity.getCacheDir() + "/cropImage";
        File cacheDir = new File(tmpDir);
        cacheDir.mkdir();
        return tmpDir;
    }


    private void updateMenu() {
        // Cover button state: a marked cover in model 0, a cancel button when model 1 has one
        // image, otherwise "set as cover".
        if (model == 0 && imageData.get(index).isCover == 1) {
            Drawable drawable = getResources().getDrawable(R.drawable.ic_cover);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            coverView.setCompoundDrawables(drawable, null, null, null);//只放左边
            coverView.setTextColor(0xfff2a84b);
            coverView.setText("已为封面");
        } else if (model == 1 && imageData.size() == 1) {
            Drawable drawable = getResources().getDrawable(R.drawable.ic_cancel);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            coverView.setCompoundDrawables(drawable, null, null, null);//只放左边
            coverView.setTextColor(0xffffffff);
            coverView.setText("取消");
            menu_delete.setVisibility(View.INVISIBLE);
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.ic_notcover);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            coverView.setCompoundDrawables(drawable, null, null, null);//只放左边
            coverView.setTextColor(0xffffffff);
            coverView.setText("设为封面");
        }

        // The first image greys out and disables previous, and the last disables next; a single
        // image falls into the first branch, but updateUI has already hidden that bar.
        if (index == 0) {
            privButton.setTextColor(Color.GRAY);
            privButton.setClickable(false);
            nextButton.setTextColor(Color.WHITE);
            nextButton.setClickable(true);
        } else if (index == imageData.size() - 1) {
            nextButton.setTextColor(Color.GRAY);
            nextButton.setClickable(false);
            privButton.setTextColor(Color.WHITE);
            privButton.setClickable(true);
        } else {
            privButton.setTextColor(Color.WHITE);
            privButton.setClickable(true);
            nextButton.setTextColor(Color.WHITE);
            nextButton.setClickable(true);
        }

    }


    private void updateUI() {
        if (isSchool){
            button_title.setText("图片裁剪");
        }else {
        // For example, index 1 of 3 images shows "2/3".
        button_title.setText((imageData.size() > 0) ? (index + 1) + "/" + imageData.size() : "0/0");
         }
        // Only ever hides the bar; once deletes bring the list to one image, it stays hidden.
        if (imageData.size() == 1) {
            separator.setVisibility(View.GONE);
            buttom_layout.setVisibility(View.GONE);
        }
        updateMenu();
        // A new random .jpg per showing, so going back to an image writes a new output; files left
        // behind are pruned at the next start-up.
        File file = new File(getTmpDir(this), UUID.randomUUID().toString() + ".jpg");
        try {
            // Creates the target file that uCrop writes the crop into.
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Ratio and grid from the intent are reapplied to each image, replacing the view's 1:1 and
        // 2×2 defaults.
        content.setTargetAspectRatio((float) ratio);
        content.setCropGridRowCount(rowCount);
        content.setCropGridColumnCount(columnCount);
        content.setFilePath(imageData.get(index).path, Uri.fromFile(file));
    }

    @Override
    public void finish() {
        // For type 1 the result is set here, so the back button also returns the list.
        if (type == 1) {
            setResultForJs();
        }
        super.finish();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.button_back) {
            finish();
        } else if (id == R.id.button_finish) {
            // School mode crops the current image first; cropAndSaveImage then advances, or calls
            // dealFinishButton if it was the last image.
            if (isSchool){
                cropAndSaveImage();
            }else{
                dealFinishButton();
            }
        } else if (id == R.id.privButton) {
            if (index > 0) {
                index = index - 1;
                // Resetting before updateUI arms the delayed relayout that setFilePath schedules
                // for the new image.
                content.resetCropImageView();
                updateUI();
            }
        } else if (id == R.id.nextButton) {
            if (index < imageData.size() - 1) {
                index = index + 1;
                content.resetCropImageView();
                updateUI();
            }
        } else if (id == R.id.menu_cover) {
            if (model == 1 && imageData.size() == 1) {
                finish();
            } else if (imageData.get(index).isCover == 0) {
                // Clearing every flag before setting one keeps at most one cover.
                for (int i = 0; i < imageData.size(); i++) {
                    imageData.get(i).isCover = 0;
                }
                imageData.get(index).isCover = 1;
                updateMenu();
            }
        } else if (id == R.id.menu_delete) {
            // Removing a middle entry leaves index on the next one; with 3 images at index 1,
            // index 1 now shows the former third. Removing the last entry moves index back one,
            // and a single image gives -1, which closes the screen.
            if (index < imageData.size() - 1) {
                imageData.remove(index);
                content.resetCropImageView();
                updateUI();
            } else if (index == imageData.size() - 1) {
                imageData.remove(index);
                index = imageData.size() - 1;
                content.resetCropImageView();
                if (index == -1) {
                    finish();
                } else {
                    updateUI();
                }
            }
        } else if (id == R.id.menu_crop) {
            // The crop button is re-enabled only by onLoadComplete, onCropFailure or the
            // last-image branch below, which blocks repeated taps while a crop is running.
            boolean isLoad = content.getLoadStatus();
            if (isLoad) {
                menu_crop.setClickable(false);
                cropAndSaveImage();
            } else {
                Toast.makeText(this, "截图失败", Toast.LENGTH_LONG).show();
            }
        }
    }

    private void setResultForJs() {
        // Type 0 collects only cropped entries; otherwise missing cropPath values are filled with
        // the source path so that every entry has one.
        ArrayList<ImageModel> results = new ArrayList<>();
        if (type == 0) {
            for (int i = 0; i < imageData.size(); i++) {
                if (imageData.get(i).cropPath != null) {
                    results.add(imageData.get(i));
                }
            }
        } else {
            for (int i = 0; i < imageData.size(); i++) {
                if (imageData.get(i).cropPath == null) {
                    imageData.get(i).cropPath = imageData.get(i).path;
                }
                results.add(imageData.get(i));
            }
        }
        // imageData is emptied after the list is built, so a later call would return nothing.
        imageData.clear();
        Log.v("cropdev", "result images=" + results);
        setResult(RESULT_OK, new Intent().putExtra("images", results));
    }


    private void dealFinishButton() {
        boolean existNoCropImage = false;
        for (int i = 0; i < imageData.size(); i++) {
            // Both null and empty cropPath count as uncropped.
            if (TextUtils.isEmpty(imageData.get(i).cropPath)) {
                existNoCropImage = true;
            }
        }
        if (type == 0 && existNoCropImage) {
            showDialog();
        } else {
            setResultUri();
        }
    }

    private void showDialog() {
        selfDialog = new SelfDialog(this);
        // Confirming returns what is already cropped; the other button only closes the dialog.
        selfDialog.setYesOnclickListener("完成", new SelfDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                setResultUri();
                selfDialog.dismiss();
            }
        });
        selfDialog.setNoOnclickListener("返回", new SelfDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                selfDialog.dismiss();
            }
        });
        selfDialog.show();
    }

    private void setResultUri() {
        // Type 1 is skipped because finish sets the result itself; calling it here would clear
        // imageData before then.
        if (type != 1) {
            setResultForJs();
        }
        finish();
    }

    public static final Bitmap.CompressFormat DEFAULT_COMPRESS_FORMAT = Bitmap.CompressFormat.JPEG;

    private void cropAndSaveImage() {
        // Captured so the callback can tell whether the shown entry changed while the crop ran.
        final ImageModel croppedImage = imageData.get(index);
        content.cropAndSaveImage(mCompressFormat, mCompressQuality, new BitmapCropCallback() {
            @Override
            public void onBitmapCropped(Uri resultUri, int imageWidth, int imageHeight) {
                // The shown image changed while the crop ran, so this result no longer matches it.
                if (index > imageData.size() - 1 || imageData.get(index) != croppedImage) {
                    return;
                }
                // These offsets were computed by the view just before the crop started.
                int offsetX = content.getCropOffsetX();
                int offsetY = content.getCropOffsetY();
                if (index <= imageData.size() - 1) {
                    imageData.get(index).cropPath = resultUri.toString();
                    imageData.get(index).offsetX = offsetX;
                    imageData.get(index).offsetY = offsetY;
                    imageData.get(index).imageWidth = imageWidth;
                    imageData.get(index).imageHeight = imageHeight;
                }
                // After a save, the screen moves on to the next image; only the last image ends
                // the run.
                if (index < imageData.size() - 1) {
                    index = index + 1;
                    content.resetCropImageView();
                    updateUI();
                } else {
                    if (isSchool){
                        dealFinishButton();
                    }else{
                    // Re-enables cropping so the last image can be cropped again.
                    menu_crop.setClickable(true);
                    Toast.makeText(TallenoCropActivity.this, "截图完成", Toast.LENGTH_LONG).show();
                  }
                }
            }

            @Override
            public void onCropFailure(Throwable t) {
                // Re-enables the button that was disabled before the crop.
                menu_crop.setClickable(true);
                Toast.makeText(TallenoCropActivity.this, "截图失败", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onLoadComplete() {
        // A loaded image allows cropping; a failed load keeps it off.
        menu_crop.setClickable(true);
    }

    @Override
    public void onLoadFailure(Exception e) {
        menu_crop.setClickable(false);
    }

}
