package com.talleno.propertycloud.models.bean;

import android.graphics.Bitmap;

import com.talleno.lib.util.DateFormatter2;

public class ImageItemInfo {
	String path;
	String upload_url;
	Bitmap bitmap;
	String base64Str;
	Object tag;

	public ImageItemInfo(String path) {
		this.path = path;
	}
	public ImageItemInfo(Bitmap bitmap){
		this.bitmap = bitmap;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public Bitmap getBitmap() {
		if (bitmap == null && path != null && !path.startsWith("http://")) {
			bitmap = DateFormatter2.decodeBitmap(path);
		}
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public String getBase64Str() {
		if (base64Str == null) {
			Bitmap bitmap = this.bitmap;
			// A local path takes priority over a held bitmap here, and the bitmap decoded for
			// encoding is not stored. If nothing decodes, null is returned and the next call tries
			// again.
			if (path != null && !path.startsWith("http://")) {
				bitmap = DateFormatter2.decodeBitmap(path);
			}
			if (bitmap != null) {
				base64Str = DateFormatter2.encodeBitmap(bitmap);
			}
		}
		return base64Str;
	}

	public void setBase64Str(String base64Str) {
		this.base64Str = base64Str;
	}

	public Object getTag() {
		return tag;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}
	public String getUpload_url() {
		return upload_url;
	}
	public void setUpload_url(String upload_url) {
		this.upload_url = upload_url;
	}
}
