/*
 * Stores files in a Qiniu bucket: every upload signs a fresh token for the configured bucket and
 * goes through the injected UploadManager. uploadBase64, saveFile and deleteFile catch Qiniu
 * failures, log them and return an empty string. On success the save methods return addressIp
 * followed by the object key, and deleteFile returns the key.
 */
package com.pellatra.service.impl;

import cn.hutool.http.HttpUtil;

import com.pellatra.service.QiNiuService;
import com.qiniu.common.QiniuException;
import com.qiniu.http.Response;
import com.qiniu.storage.BucketManager;
import com.qiniu.storage.Configuration;
import com.qiniu.storage.Region;
import com.qiniu.storage.UploadManager;
import com.qiniu.util.Auth;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Base64;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Slf4j
@Service
@RequiredArgsConstructor
public class QiNiuServiceImpl implements QiNiuService {

    private final UploadManager uploadManager;

    private final Auth auth;

    @Value("${qiniu.bucket}")
    private String bucket;

    @Value("${qiniu.ip}")
    private String addressIp;

    /**
     * A token is signed on each call, so none is kept between uploads.
     */
    private String getUploadToken() {
        return auth.uploadToken(bucket);
    }

    @Override
    public Response uploadFile(File file) throws QiniuException {
        // The file's own name becomes the object key.
        return uploadManager.put(file, file.getName(), getUploadToken());
    }

    @Override
    public Response uploadFile(InputStream file, long fileSize, String keyName) throws IOException {
        return uploadManager.put(file, keyName, getUploadToken(), null, null);
    }

    @Override
    public Response uploadFile(byte[] uploadBytes, String uploadKey) throws IOException {
        return uploadManager.put(uploadBytes, uploadKey, getUploadToken());
    }

    @Override
    public void uploadUrl(String networkUrl, String uploadKey) throws QiniuException {
        // The whole remote body is downloaded into memory before the upload.
        uploadManager.put(HttpUtil.downloadBytes(networkUrl), uploadKey, getUploadToken());
    }

    @Override
    public String uploadBase64(String base64, String fileNameKey) {
        // Malformed Base64 throws IllegalArgumentException from the decoder, which this catch does
        // not handle.
        try {
            uploadFile(Base64.getDecoder().decode(base64), fileNameKey);
            return addressIp + fileNameKey;
        } catch (IOException e) {
            log.error("上传七牛云失败：{}", e.getMessage());
        }
        return "";
    }

    @Override
    public String deleteFile(String fileKey) {
        // A BucketManager is built on each call with automatic region detection.
        BucketManager bucketManager = new BucketManager(auth, new Configuration(Region.autoRegion()));
        try {
            bucketManager.delete(bucket, fileKey);
            return fileKey;
        } catch (QiniuException e) {
            log.error("删除七牛云文件失败：{}", e.getMessage());
        }
        return "";
    }

    @Override
    public String saveFile(String fileUrl) {
        // The key is the text after the last slash: ".../img/a.png" gives "a.png". A string with
        // no slash is used whole, since lastIndexOf returns -1.
        String key = fileUrl.substring(fileUrl.lastIndexOf('/') + 1);
        try {
            uploadUrl(fileUrl, key);
            return addressIp + key;
        } catch (QiniuException e) {
            log.error("上传七牛云失败：{}", e.getMessage());
        }
        return "";
    }

    @Override
    public String saveFile(File file) {
        try {
            uploadFile(file);
            return addressIp + file.getName();
        } catch (QiniuException e) {
            log.error("上传七牛云失败：{}", e.getMessage());
        }
        return "";
    }
}
