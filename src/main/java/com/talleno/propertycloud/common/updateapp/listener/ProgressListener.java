package com.talleno.propertycloud.common.updateapp.listener;

/**
 * Reports download progress in bytes; done flags that the download has finished.
 */
public interface ProgressListener
{
    /**
     * 下载进度
     *
     * @param currentBytes  当前字节数
     * @param contentLength 总字节数
     * @param done          是否下载完成
     */
    void onProgress(long currentBytes, long contentLength, boolean done);
}
