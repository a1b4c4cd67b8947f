/*
 * Callback pair for async calls: success carries the typed result, failure an untyped error.
 */
package com.obbedor.www.obbedor.common;

public interface ResponseResult<T> {
    void onSuccess(T obj);
    void onFailure(Object obj);
}
