/*
 * Shows picked images as square thumbnails in a grid, plus one trailing add cell while fewer than
 * picCount images are held. Three parallel lists, files, bitmaps and paths, are kept
 * index-aligned. setImageFile, setPicCount, the picker callback, the gallery callback and the URL
 * loader change them together and then refresh the adapter. The adapter is built only after the
 * first layout with a non-zero width, because cell size comes from that width. Tapping the add
 * cell opens TackPicDialog through the fragment manager, while tapping an image opens
 * GalleryActivity, whose callback rebuilds all three lists.
 */
package com.talleno.propertycloud.common.widgets;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.king.photo.activity.GalleryActivity;
import com.talleno.propertycloud.R;
import com.talleno.propertycloud.common.util.PhotoPicker;
import com.talleno.propertycloud.network.imageloader.ImageLoadHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PickImageGridView extends GridView {
    /**
     * Null until initListeners sees the first layout with a non-zero width.
     */
    ImageAdapter adapter;
    private Context context;
    /**
     * Set on each item tap. The picker callback writes new files starting at this index, which for
     * the add cell equals bitmaps.size().
     */
    private int selectedPosition;//点击的位置
    private FragmentManager fragmentManager;
    /**
     * Maximum number of images; getCount and launchPicker derive the add cell and the number of
     * remaining picks from it.
     */
    private int picCount = 1;
    private List<File> files = new ArrayList<File>();
    private List<Bitmap> bitmaps = new ArrayList<Bitmap>();
    private ArrayList<String> paths = new ArrayList<String>();
    /**
     * -1 means the adapter uses the default add icon.
     */
    private int attachImageIcon = -1;
    /**
     * Bounds passed to decodeSampledBitmap when loading local files.
     */
    private int maxWidth = 480;
    private int maxHeight = 800;
    private Boolean showText = false;

    private List<String> imageUrls = new ArrayList<String>();

    FragmentActivity activity;

    /**
     * Message 330 means a remote image finished loading. Handling it here refreshes the adapter on
     * the thread whose looper the handler was created with.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 330:
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    break;

                default:
                    break;
            }
        }

        ;
    };

    public PickImageGridView(Context context, AttributeSet attrs) {

        super(context, attrs);

        this.context = context;

        initListeners();

    }

    public PickImageGridView(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
        this.context = context;
        initListeners();

    }

    public PickImageGridView(Context context) {

        super(context);

        this.context = context;

        initListeners();

    }

    //网络地址
    public void setImageUrlList(List<String> imageUrls) {
        // The list is only stored. Thumbnails come from the callbacks below, and each one appends
        // a downloaded file, its decoded bitmap and its path, then posts 330.
        this.imageUrls = imageUrls;
        if (imageUrls == null || imageUrls.size() == 0) {
            return;
        }
        for (int i = 0; i < imageUrls.size(); i++) {
            ImageLoadHelper.loadImage(context, imageUrls.get(i), new ImageLoadHelper.ImageLoadCallback() {

                @Override
                public void onImageLoaded(String filePath) {
                    files.add(new File(filePath));
                    paths.add(filePath);
                    Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                    bitmaps.add(bitmap);
                    handler.sendEmptyMessage(330);
                }
            });
        }

    }

    //设置文件
    public void setImageFile(int index, File file) {
        // Replaces in place when the index exists, recycling the old bitmap first. Otherwise it
        // appends at the end whatever the index, e.g. with two images index 5 lands at position 2.
        if (files.size() > index) {
            files.set(index, file);
            Bitmap bitmap = bitmaps.get(index);
            if (bitmap != null) {
                bitmap.recycle();
            }
            bitmap = loadBitmap(file);
            bitmaps.set(index, bitmap);
            paths.set(index, file.getAbsolutePath());
        } else {
            Bitmap bitmap = loadBitmap(file);
            files.add(file);
            bitmaps.add(bitmap);
            paths.add(file.getAbsolutePath());
        }
    }

    /**
     * Decodes a bitmap sampled to fit maxWidth by maxHeight, then applies the file's stored
     * rotation. When rotation produces a new bitmap, the unrotated one is recycled.
     */
    private Bitmap loadBitmap(File file) {
        Bitmap bitmap = PhotoPicker.decodeSampledBitmap(file.getPath(),
                maxWidth, maxHeight);
        int degree = PhotoPicker.readPictureDegree(file.getPath());
        if (degree != 0) {
            Bitmap roatedBitmap = PhotoPicker.rotateBitmap(degree, bitmap);
            if (roatedBitmap != bitmap) {
                bitmap.recycle();
                return roatedBitmap;
            }
        }
        return bitmap;
    }

    public void setPicCount(int count) {
        this.picCount = count;
        // Trims from the end so earlier indices stay valid, e.g. picCount 3 with 5 images removes
        // indices 4 then 3, recycling each bitmap.
        if (bitmaps.size() > count) {
            for (int i = bitmaps.size() - 1; i >= count; i--) {
                bitmaps.remove(i).recycle();
                files.remove(i);
                if (paths.size() > i) {
                    paths.remove(i);
                }
            }
        }

        if (adapter != null)
            adapter.notifyDataSetChanged();

    }

    protected void initListeners() {
        getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        // Width is 0 before the first real layout, and computeItemSize needs it.
                        // The listener removes itself so the adapter is built once.
                        if (getWidth() != 0) {
                            getViewTreeObserver().removeGlobalOnLayoutListener(
                                    this);
                            adapter = new ImageAdapter(getContext());

                            setAdapter(adapter);
                        }

                    }
                });

        setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                selectedPosition = position;
                // A position equal to the image count is the add cell, since getCount places it
                // after the last image.
                if (position == bitmaps.size()) {
                    launchPicker();
                } else {
                    // Without setActivity, tapping an existing image does nothing.
                    if (activity != null) {
                        Intent intent = new Intent(activity, GalleryActivity.class);
                        // The gallery receives the paths list and the tapped position, as a
                        // string, under these keys.
                        intent.putStringArrayListExtra("select_result", paths);
                        intent.putExtra("position", String.valueOf(position));
                        activity.startActivity(intent);
                        // The listener is registered on GalleryActivity after starting it. Its
                        // callback recycles every bitmap and reloads all three lists from the
                        // returned paths in order, so a null or empty result empties the grid.
                        GalleryActivity.setOnImagesChangedListener(new GalleryActivity.OnImagesChangedListener() {
                            @Override
                            public void onImagesChanged(ArrayList<String> images) {
                                files.clear();
                                for (Bitmap bitmap : bitmaps) {
                                    if (bitmap != null)
                                        bitmap.recycle();
                                }
                                bitmaps.clear();
                                paths.clear();
                                if (images != null) {
                                    for (int i = 0; i < images.size(); i++) {
                                        File file = new File(images.get(i));
                                        setImageFile(i, file);
                                    }
                                }
                                adapter.notifyDataSetChanged();
                                invalidate();
                            }
                        });
                    }

                }
            }
        });

    }

    public void setFragmentManager(FragmentManager fragmentManager) {

        this.fragmentManager = fragmentManager;
    }

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    public List<File> getAllFile() {
        return files;
    }

    public List<Bitmap> getAllBitmaps() {
        return bitmaps;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a huge size lets the grid report its full content height, so every row
        // shows without scrolling, as inside a scroll container. The shift keeps the size clear of
        // the two top bits the spec uses for its mode.
        int expandPending = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandPending);
    }

    private void launchPicker() {
        // Nothing happens unless setFragmentManager was called.
        if (fragmentManager != null) {
            // The dialog is limited to the remaining slots, picCount minus the current image
            // count.
            TackPicDialog.newInstance(false)
                    .setCount(picCount - bitmaps.size())
                    .setPicCallback(new TackPicDialog.PicCallback() {
                        @Override
                        public void onFinish(ArrayList<String> inImages) {
                            if (inImages != null) {
                                for (int i = 0; i < inImages.size(); i++) {
                                    File file = new File(inImages.get(i));
                                    // selectedPosition is the add cell index, which equals the
                                    // current count, so returned images are appended in order.
                                    setImageFile(selectedPosition + i, file);
                                }
                            }
                            adapter.notifyDataSetChanged();
                            invalidate();
                        }
                    })
                    .show(fragmentManager, "selectPic");
        }
    }

    private class ImageAdapter extends BaseAdapter {
        private Context context;
        AbsListView.LayoutParams itemParams;

        @Override
        public Object getItem(int position) {
            return getBitmap(position);
        }

        public ImageAdapter(Context context) {
            this.context = context;
            // Item size is fixed once, from the grid's width when the adapter is built.
            int itemSize = computeItemSize();
            itemParams = new AbsListView.LayoutParams(itemSize, itemSize);
        }

        /**
         * Splits the inner width evenly across columns after spacing, e.g. width 1000, padding 20
         * per side, spacing 10 and 4 columns give (1000 - 40 - 30) / 4 = 232.
         */
        private int computeItemSize() {

            final int width = PickImageGridView.this.getWidth();
            final int horizontalSpacing = PickImageGridView.this
                    .getHorizontalSpacing();
            final int numColumns = PickImageGridView.this.getNumColumns();
            return (width - (PickImageGridView.this.getPaddingLeft() + PickImageGridView.this
                    .getPaddingRight())
                    - (horizontalSpacing * (numColumns - 1)))
                    / numColumns;
        }

        @Override
        public int getCount() {
            // For example, picCount 3 with 2 images gives 3 cells, the last being the add cell;
            // with 3 images there is no add cell.
            return bitmaps.size() < picCount ? bitmaps.size() + 1 : bitmaps
                    .size();
        }

        public Bitmap getBitmap(int position) {
            // Positions at or past the image count, which means the add cell, yield null.
            Bitmap bitmap = null;
            if (position < bitmaps.size())
                bitmap = bitmaps.get(position);
            return bitmap;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            Bitmap bitmap = getBitmap(position);
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.item_pickimg_gv, parent, false);
                holder = new ViewHolder(convertView);
                // Only a freshly inflated cell gets the square size for both itself and its image
                // view; reused cells keep theirs.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(computeItemSize(), computeItemSize());
                convertView.setLayoutParams(itemParams);
                holder.mIvItemPickImg.setLayoutParams(layoutParams);
                if (showText) {
                    holder.mTvItemPickImg.setVisibility(View.VISIBLE);
                } else {
                    holder.mTvItemPickImg.setVisibility(View.GONE);
                }
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // A null bitmap marks the add cell. It shows attachImageIcon or the default icon and,
            // when showText is set, the upload caption.
            if (bitmap == null) {
                if (attachImageIcon == -1) {
                    holder.mIvItemPickImg.setImageResource(R.mipmap.iv_submit_evaluate);
                } else {
                    holder.mIvItemPickImg.setImageResource(attachImageIcon);
                }
                if (showText) {
                    holder.mTvItemPickImg.setVisibility(View.VISIBLE);
                    holder.mTvItemPickImg.setText(R.string.family_upload_pic);
                } else {
                    holder.mTvItemPickImg.setText("");
                }
            } else {
                // Image cells always hide the caption, so a reused add cell loses it here.
                holder.mTvItemPickImg.setVisibility(View.GONE);
                holder.mIvItemPickImg.setImageBitmap(bitmap);
            }

            return convertView;
        }

    }

    public void setAttachImageIcon(int attachImageIcon) {
        this.attachImageIcon = attachImageIcon;
    }

    public void setIsShowText(boolean showText) {
        this.showText = showText;
    }

    /**
     * ButterKnife fills these fields from the ids annotated on them when the constructor binds the
     * view.
     */
    static class ViewHolder {
        @Bind(R.id.tv_item_pickImg)
        TextView mTvItemPickImg;
        @Bind(R.id.iv_item_pickImg)
        ImageView mIvItemPickImg;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);

        }

    }

}
