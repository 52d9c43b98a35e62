/*
 * Callback for when a picked image has finished uploading; it receives the image's URL.
 */
package com.soldano.common;

/**
 * 图片选择上传完成
 */
public interface ImagePickerListener {
    void imagePickSuccess(String imageUrl);
}
