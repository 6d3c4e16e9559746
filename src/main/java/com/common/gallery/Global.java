/*
 * Holds one static PhotoSelectActivity reference shared across this package.
 */
package com.common.gallery;

class Global {
    public static PhotoSelectActivity mPhotoSelectActivity;
}
