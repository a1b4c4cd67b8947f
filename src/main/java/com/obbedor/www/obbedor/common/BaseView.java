/*
 * Declares a hook for reading extras and one for handling an error object.
 */
package com.obbedor.www.obbedor.common;

public interface BaseView{

    public void getExtra();
    public void handleError(Object obj);

}
