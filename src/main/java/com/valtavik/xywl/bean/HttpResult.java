/*
 * Reports success only when resultCode equals 1; the -100 default counts as failure.
 */
package com.valtavik.xywl.bean;

public class HttpResult {
    public int resultCode = -100;
    public String message;
    public boolean isSuccess(){
        return resultCode==1;
    }
}
