/*
 * Declares Qiniu SDK storage operations: uploads from a File, a sized stream or bytes returning
 * the SDK Response, upload from a network URL, base64 upload, delete by key and two saveFile
 * variants.
 */
package com.pellatra.service;

import com.qiniu.common.QiniuException;
import com.qiniu.http.Response;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public interface QiNiuService {

    Response uploadFile(File file) throws QiniuException;

    Response uploadFile(InputStream file, long fileSize, String keyName) throws IOException;

    Response uploadFile(byte[] uploadBytes, String uploadKey) throws IOException;

    void uploadUrl(String networkUrl, String uploadKey) throws QiniuException;

    /**
     * AsyncService passes base64 JPEG bytes and a key here and builds the public URL from the key
     * itself, ignoring this return value.
     */
    String uploadBase64(String base64, String fileNameKey);

    String deleteFile(String fileKey);

    String saveFile(String fileUrl);

    String saveFile(File file);
}
