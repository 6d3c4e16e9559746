/*
 * Holds the gallery's global settings, built once through Builder and handed to GalleryFinal.init.
 * The Builder constructor takes the three values every screen reads: context, image loader and
 * colours. The folders and feature switches are optional setters and stay null when skipped. The
 * built object copies the builder's fields once, so later builder changes do not reach it.
 */
package com.common.gallery;

import android.content.Context;

import java.io.File;

/**
 * 图库的全局配置：图片加载器、配色、拍照保存目录、编辑缓存目录、功能开关
 */
public class CoreConfig {

    /**
     * Used for package manager lookups and, through its application context, to start the picker.
     */
    private Context context;
    private ImageLoader imageLoader;
    private ThemeConfig themeConfig;
    /**
     * Must be set before camera mode is used, since taking a photo calls mkdirs on it.
     */
    private File takePhotoFolder;
    private File editPhotoCacheFolder;
    private FunctionConfig functionConfig;

    /**
     * Private, so instances come only from Builder.build.
     */
    private CoreConfig(Builder builder) {
        context = builder.context;
        imageLoader = builder.imageLoader;
        themeConfig = builder.themeConfig;
        takePhotoFolder = builder.takePhotoFolder;
        editPhotoCacheFolder = builder.editPhotoCacheFolder;
        functionConfig = builder.functionConfig;
    }

    public Context getContext() {
        return context;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public ThemeConfig getThemeConfig() {
        return themeConfig;
    }

    public File getTakePhotoFolder() {
        return takePhotoFolder;
    }

    public static class Builder {
        private Context context;
        private ImageLoader imageLoader;
        private ThemeConfig themeConfig;
        private File takePhotoFolder;
        private File editPhotoCacheFolder;
        private FunctionConfig functionConfig;

        public Builder(Context context, ImageLoader imageLoader, ThemeConfig themeConfig) {
            this.context = context;
            this.imageLoader = imageLoader;
            this.themeConfig = themeConfig;
        }

        public Builder setTakePhotoFolder(File takePhotoFolder) {
            this.takePhotoFolder = takePhotoFolder;
            return this;
        }

        public Builder setEditPhotoCacheFolder(File editPhotoCacheFolder) {
            this.editPhotoCacheFolder = editPhotoCacheFolder;
            return this;
        }

        public Builder setFunctionConfig(FunctionConfig functionConfig) {
            this.functionConfig = functionConfig;
            return this;
        }

        /**
         * Each call returns a new CoreConfig made from the builder's current values.
         */
        public CoreConfig build() {
            return new CoreConfig(this);
        }
    }
}
