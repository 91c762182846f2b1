/*
 * Shows a QR code at full screen brightness. When the view is created, it raises the window's
 * brightness to the maximum, encodes a fixed string into a 500-pixel QR bitmap and puts the bitmap
 * into the bound image view. createQrBitmap is static and needs no fragment state: ZXing builds
 * the module matrix, the matrix becomes an ARGB pixel array, and the blank border is then trimmed
 * to about 20 pixels.
 */
package com.talleno.propertycloud.ui.fragment.user;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.Bind;

import com.google.zxing.MultiFormatWriter;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.talleno.propertycloud.R;
import com.talleno.propertycloud.base.BaseFragment2;
import com.talleno.propertycloud.base.BasePage;

import java.util.Hashtable;

public class CodeFragment extends BaseFragment2 {

    // ----------------------变量区,必须注解---------------------------
    @Bind(R.id.frg_erweima)
    ImageView mFrgErweima;


    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_erweima;
    }


    @Override
    public BasePage.PageMode getPageMode() {
        return BasePage.PageMode.DEFAULT;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setBarTitle(R.string.erweima);

        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        // 1.0f is the top of the window brightness range; the override applies only to this
        // activity's window.
        lp.screenBrightness = 1.0f;
        //这句就是设置窗口里屏幕亮度的核心代码
        getActivity().getWindow().setAttributes(lp);
        try {
            mFrgErweima.setImageBitmap(createQrBitmap("112", 500));
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    public static Bitmap createQrBitmap(String url, final int widthAndHeight) throws WriterException {
        Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");//格式
        BitMatrix bitMatrix = null;
        bitMatrix = new MultiFormatWriter().encode(url,
                BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight, hints);

        int width = bitMatrix.getWidth();
        int height = bitMatrix.getHeight();
        // The array starts all zero, which is fully transparent in ARGB, so light modules stay
        // transparent and only dark ones are painted opaque black.
        int[] pixels = new int[width * height];//页面高宽
        int x_start = 0;
        int y_start = 0;
        // flag records that the first dark module of the top-to-bottom, left-to-right scan has
        // been found; its position gives the top and left edges of the code.
        boolean flag = false;
        for (int y = 0; y < height; y++) {
            //页面从上到下扫描
            for (int x = 0; x < width; x++) {
                if (bitMatrix.get(x, y)) {
                    if (!flag) {
                        x_start = x;
                        y_start = y;
                        Log.d("createQRCode", "x y = " + x_start + " " + y_start);
                        flag = true;
                    }
                    pixels[y * width + x] = 0xff000000;
                }
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        if (x_start > 20) {
            int z = 20;
            // Example: a first dark module at (60, 60) in a 500 by 500 matrix gives a crop origin
            // of (40, 40) and a 420 by 420 result, leaving a 20 pixel border on every side. The
            // right and bottom edges are trimmed by the same amount as the left and top.
            int crop_x = x_start - z;
            int crop_y = y_start - z;

            if (crop_x >= 0 && crop_y >= 0) {
                bitmap = Bitmap.createBitmap(bitmap, crop_x, crop_y, width - crop_x * 2,
                        height - crop_y * 2);
            }
        }

        return bitmap;
    }
}
