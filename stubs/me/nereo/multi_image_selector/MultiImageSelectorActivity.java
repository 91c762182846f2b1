// Stand-in for multi-image-selector's MultiImageSelectorActivity: lets the user pick images
// (through the system picker; several when "select_count_mode" is 1, at most
// "max_select_count") and returns them under "select_result" as a list of the project's
// ImageModel parcelables (path set), the form its caller TackPicDialog reads.
// Picked content is copied into the app's cache so that every result is a readable file.
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.velrezo.ivpusic.imagepicker.ImageModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class MultiImageSelectorActivity extends Activity {

    private static final String TAG = "MultiImageSelector";
    private static final String EXTRA_SELECT_COUNT = "max_select_count";
    private static final String EXTRA_SELECT_MODE = "select_count_mode";
    private static final String EXTRA_RESULT = "select_result";
    private static final int MODE_MULTI = 1;
    private static final int REQUEST_PICK = 1;

    private int mMaxCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMaxCount = Math.max(1, getIntent().getIntExtra(EXTRA_SELECT_COUNT, 9));
        if (savedInstanceState != null) {
            return;
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        boolean multi = getIntent().getIntExtra(EXTRA_SELECT_MODE, MODE_MULTI) == MODE_MULTI;
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multi && mMaxCount > 1);
        startActivityForResult(pick, REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        final List<Uri> picked = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            // The system picker sets no upper limit, so picks beyond mMaxCount are dropped here
            // without notice, whereas the library's own grid stops the user at the limit while
            // images are being picked.
            for (int i = 0; i < clip.getItemCount() && picked.size() < mMaxCount; i++) {
                picked.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            picked.add(data.getData());
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<String> paths = copyToCache(picked);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ArrayList<ImageModel> images = new ArrayList<>();
                        for (String path : paths) {
                            images.add(new ImageModel(path));
                        }
                        // Here the list holds ImageModel parcelables, unlike the library, which
                        // puts a String list of file paths under this key.
                        Intent result = new Intent().putParcelableArrayListExtra(EXTRA_RESULT, images);
                        setResult(RESULT_OK, result);
                        finish();
                    }
                });
            }
        }, TAG).start();
    }

    private ArrayList<String> copyToCache(List<Uri> uris) {
        ArrayList<String> paths = new ArrayList<>();
        File dir = new File(getCacheDir(), "multi_image_selector");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            Log.w(TAG, "Cannot create " + dir);
            return paths;
        }
        long stamp = System.currentTimeMillis();
        for (int i = 0; i < uris.size(); i++) {
            Uri uri = uris.get(i);
            String extension = MimeTypeMap.getSingleton()
                    .getExtensionFromMimeType(getContentResolver().getType(uri));
            File file = new File(dir, "img_" + stamp + "_" + i + "."
                    + (extension != null ? extension : "jpg"));
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                if (in == null) {
                    continue;
                }
                copy(in, file);
                paths.add(file.getPath());
            } catch (IOException | SecurityException e) {
                Log.w(TAG, "Cannot copy " + uri, e);
            }
        }
        return paths;
    }

    private static void copy(InputStream in, File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }
}
