/*
 * Adds nothing to ZhaogongzuoBaseBiz; presenters extend it to get its view and its API service.
 */
package com.dalvario.zhaogongzuo_base;

public class ZhaogongzuoBasePresenter<V> extends ZhaogongzuoBaseBiz<V> {
    public ZhaogongzuoBasePresenter(V view) {
        super(view);
    }
}
