/*
 * Collects picker feature switches and sizes through a fluent Builder; unset booleans stay false
 * and unset sizes stay 0. The Builder writes straight into one FunctionConfig created with the
 * builder, and build returns that same object. So setters called after build still change it, and
 * two build calls return the same instance. The class is Serializable, so any field added here
 * must be serialisable too.
 */
package com.common.gallery;

import java.io.Serializable;

/**
 * 图片选择的功能开关。这里的选择界面只做选图和拍照，裁剪、编辑、旋转、预览这些开关只是记下来
 */
public class FunctionConfig implements Serializable {

    private boolean enableCamera;
    private boolean enableEdit;
    private boolean enableCrop;
    private boolean enableRotate;
    private boolean cropSquare;
    private boolean cropReplaceSource;
    private boolean rotateReplaceSource;
    private boolean enablePreview;
    private boolean forceCrop;
    private boolean forceCropEdit;
    /**
     * Upper limit for multi-select, kept under its existing spelling; 0 if never set.
     */
    private int mutiSelectMaxSize;
    private int cropWidth;
    private int cropHeight;

    public static class Builder {
        /**
         * Created together with the builder and returned as is by build, not copied.
         */
        private FunctionConfig mConfig = new FunctionConfig();

        public Builder setEnableCamera(boolean enableCamera) {
            mConfig.enableCamera = enableCamera;
            return this;
        }

        public Builder setEnableEdit(boolean enableEdit) {
            mConfig.enableEdit = enableEdit;
            return this;
        }

        public Builder setEnableCrop(boolean enableCrop) {
            mConfig.enableCrop = enableCrop;
            return this;
        }

        public Builder setEnableRotate(boolean enableRotate) {
            mConfig.enableRotate = enableRotate;
            return this;
        }

        public Builder setCropSquare(boolean cropSquare) {
            mConfig.cropSquare = cropSquare;
            return this;
        }

        public Builder setCropReplaceSource(boolean cropReplaceSource) {
            mConfig.cropReplaceSource = cropReplaceSource;
            return this;
        }

        public Builder setRotateReplaceSource(boolean rotateReplaceSource) {
            mConfig.rotateReplaceSource = rotateReplaceSource;
            return this;
        }

        public Builder setEnablePreview(boolean enablePreview) {
            mConfig.enablePreview = enablePreview;
            return this;
        }

        public Builder setForceCrop(boolean forceCrop) {
            mConfig.forceCrop = forceCrop;
            return this;
        }

        public Builder setForceCropEdit(boolean forceCropEdit) {
            mConfig.forceCropEdit = forceCropEdit;
            return this;
        }

        public Builder setMutiSelectMaxSize(int mutiSelectMaxSize) {
            mConfig.mutiSelectMaxSize = mutiSelectMaxSize;
            return this;
        }

        public Builder setCropWidth(int cropWidth) {
            mConfig.cropWidth = cropWidth;
            return this;
        }

        public Builder setCropHeight(int cropHeight) {
            mConfig.cropHeight = cropHeight;
            return this;
        }

        /**
         * Returns the object already changed by the setters; calling it twice gives the same
         * reference.
         */
        public FunctionConfig build() {
            return mConfig;
        }
    }
}
