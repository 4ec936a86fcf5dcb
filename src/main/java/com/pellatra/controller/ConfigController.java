/*
 * Uploads a multipart file to Qiniu cloud storage and returns its public URL. The object key is
 * built from the configured prefix, "pysd", the caller's path, a random int, the current epoch
 * seconds at UTC+8 and the original file's extension. Each upload attempt gets a fresh token from
 * the injected Auth. On success, addressIp is joined with the key that Qiniu returns, and the
 * result is sent back in a ResultVo.
 */
package com.pellatra.controller;

import com.alibaba.fastjson.JSONObject;
import com.pellatra.util.ResultVo;
import com.qiniu.http.Response;
import com.qiniu.storage.UploadManager;
import com.qiniu.util.Auth;
import com.qiniu.util.StringMap;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.io.IOException;
import java.time.LocalDateTime;
import java.time.ZoneOffset;

import org.apache.commons.lang.math.RandomUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * @Description: 公用接口
 */
@RequestMapping("/config")
@RestController
@Api(tags = "公共接口")
@RefreshScope
public class ConfigController {
    private static final Logger log = LoggerFactory.getLogger(ConfigController.class);
    private final UploadManager uploadManager;
    private final Auth auth;
    @Value("${qiniu.bucket}")
    private String bucket;

    @Value("${qiniu.ip}")
    private String addressIp;
    @Value("${qiniu.prefix}")
    private String prefix;

    private StringMap putPolicy;

    @Autowired
    public ConfigController(UploadManager uploadManager, Auth auth) {
        this.uploadManager = uploadManager;
        this.auth = auth;
    }

    /**
     * The token is scoped to the bucket with a null key and stays valid for 3600 seconds.
     */
    private String getUploadToken() {
        return this.auth.uploadToken(bucket, null, 3600, putPolicy);
    }

    @PostMapping(value = "/yun", consumes = MediaType.MULTIPART_FORM_DATA_VALUE)
    @CrossOrigin
    @ApiOperation(value = "图片上传接口")
    public Object uploadYunFile(@RequestParam("file") MultipartFile file, @RequestParam(required = false, value = "path", defaultValue = "common") String path) {
        if (file.isEmpty()) {
            return ResultVo.error();
        }
        String originalFilename = file.getOriginalFilename();
        StringBuilder fileName = new StringBuilder(prefix);
        // Example: prefix img/, path common, random 12345, seconds S, and file a.b.png give
        // img/pysdcommon/12345S.b.png. The extension starts at the first dot, and a name with no
        // dot gets no extension.
        fileName.append("pysd").append(path).append("/").append(RandomUtils.nextInt()).append(LocalDateTime.now().toEpochSecond(ZoneOffset.ofHours(8))).append((originalFilename != null && originalFilename.contains(".") ? originalFilename.substring(originalFilename.indexOf(".")) : ""));
        try {
            Response response = this.uploadManager.put(file.getBytes(), fileName.toString(), getUploadToken());
            int retry = 0;
            // Up to three extra attempts follow while Qiniu reports a retryable failure, so there
            // are at most four puts, each re-reading the bytes and taking a new token.
            while (response.needRetry() && retry < 3) {
                response = this.uploadManager.put(file.getBytes(), fileName.toString(), getUploadToken());
                retry++;
            }
            if (response.isOK()) {
                // The key is taken from Qiniu's reply body, and addressIp is prepended with no
                // separator.
                JSONObject jsonObject = JSONObject.parseObject(response.bodyString());
                String yunFileName = jsonObject.getString("key");
                String yunFilePath = addressIp + yunFileName;
                log.info("【文件上传至七牛云】绝对路径：{}", yunFilePath);
                JSONObject result = new JSONObject();
                result.put("url", yunFilePath);
                return ResultVo.success(result);
            } else {
                log.error("【文件上传至七牛云】失败，{}", JSONObject.parseObject(response.toString()));
                return ResultVo.error();
            }
        } catch (IOException e) {
            // Reached when reading the file bytes or the upload throws IOException; the log
            // records only the working directory, not the cause.
            log.error("【文件上传至七牛云】失败，绝对路径：{}", System.getProperty("user.dir"));
            return ResultVo.error();
        }
    }

}
