package com.valtavik.xywl.bean;

/**
 * 常量
 */
public class Constants {

    /**
     * 上传前压缩图片的目录（App.onCreate 中设为应用的缓存目录下 compress）
     */
    public static String COMPRESS_PATH;
}
