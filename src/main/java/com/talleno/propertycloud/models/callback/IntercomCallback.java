/*
 * Generic one-method callback that receives a single result of type T.
 */
package com.talleno.propertycloud.models.callback;

public interface IntercomCallback<T> {
    void result(T t);
}
