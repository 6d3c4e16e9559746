/*
 * Lazily creates one shared instance, with a synchronized getter so concurrent first calls receive
 * the same object.
 */
package com.module.mvp.model;

public class BaseDataInteractor {
    private static BaseDataInteractor dataManager;

    public static synchronized BaseDataInteractor getInstance() {
        if (dataManager == null) {
            dataManager = new BaseDataInteractor();
        }

        return dataManager;
    }
}
