package com.rc.mobile.ui;

/**
 * 图片下载工具；商户端的列表只创建它，不下载图片
 */
public class ImageDownloadUtil {
}
