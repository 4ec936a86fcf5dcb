/*
 * Builds the Qiniu SDK beans from the qiniu.* properties: an UploadManager bound to one upload
 * host, and an Auth made from the access and secret keys.
 */
package com.pellatra.config;

import com.qiniu.storage.Region;
import com.qiniu.storage.UploadManager;
import com.qiniu.util.Auth;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * Qiniu upload beans; the upload host comes from qiniu.uploadHost.
 */
@Configuration
public class QiniuConfig {
    @Value("${qiniu.accessKey}")
    private String accessKey;
    @Value("${qiniu.secretKey}")
    private String secretKey;
    @Value("${qiniu.uploadHost}")
    private String uploadHost;

    @Bean
    public UploadManager uploadManager() {
        // Region z0 with the source and accelerated upload hosts both set to uploadHost, so every
        // upload goes to that one host.
        Region region = new Region.Builder().region("z0").srcUpHost(uploadHost).accUpHost(uploadHost).build();
        com.qiniu.storage.Configuration cfg = new com.qiniu.storage.Configuration(region);
        // With this set to false, the SDK uses http rather than https for the upload domains.
        cfg.useHttpsDomains = false;
        return new UploadManager(cfg);
    }

    @Bean
    public Auth auth() {
        return Auth.create(accessKey, secretKey);
    }
}
