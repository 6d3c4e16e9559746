/*
 * Holds one image as a single path string, set by the picker and read by the preview adapter.
 */
package com.common.gallery.model;

import java.io.Serializable;

/**
 * 一张图片：本地文件路径或网络地址。可序列化，以便放进 Intent 传递
 */
public class PhotoInfo implements Serializable {

    private String photoPath;

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }
}
