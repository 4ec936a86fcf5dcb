/*
 * Accepts a multipart file and stores it in Qiniu cloud storage under a freshly generated name. It
 * returns a public URL built from the configured address prefix and the key Qiniu reports back.
 * Empty uploads, non-OK responses and stream read failures all end in the same error result.
 */
package com.pellatra.controller;

import com.pellatra.config.annotate.Pass;
import com.pellatra.service.QiNiuService;
import com.pellatra.util.ResultVo;
import com.qiniu.http.Response;

import java.io.IOException;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.UUID;

import lombok.RequiredArgsConstructor;
import net.sf.json.JSONObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * 文件上传接口
 */
@RestController
@RequestMapping("/upload")
@RequiredArgsConstructor
public class UploadController {

    private static final Logger log = LoggerFactory.getLogger(UploadController.class);

    private final QiNiuService qiNiuService;

    /**
     * The prefix is joined directly to the returned key, so it must already end with any separator
     * the URL needs.
     */
    @Value("${qiniu.ip}")
    private String addressIp;

    @Pass
    @CrossOrigin
    @PostMapping("/file")
    public ResultVo uploadFile(@RequestParam("file") MultipartFile file){
        if(file.isEmpty()){
            return ResultVo.error("1001");
        }
        String originalFilename = file.getOriginalFilename();
        // files without an extension get no suffix
        int dotIndex = originalFilename.indexOf(".");
        String suffix = dotIndex >= 0 ? originalFilename.substring(dotIndex) : "";
        // The name is the first nine characters of a random UUID, then the epoch seconds taken at
        // UTC+8, then the suffix; for example, "pic.png" becomes nine UUID characters, a ten-digit
        // second count and ".png".
        String fileName = UUID.randomUUID().toString().substring(0,9) + LocalDateTime.now().toEpochSecond(ZoneOffset.ofHours(8)) + suffix;
        try {
            Response response = qiNiuService.uploadFile(file.getInputStream(), file.getSize(), fileName);
            if(response.isOK()){
                JSONObject jsonObject = JSONObject.fromObject(response.bodyString());
                // The stored key is read back from the response body rather than reused from
                // fileName.
                String yunFileName = jsonObject.getString("key");
                String yunFilePath = addressIp + yunFileName;
                JSONObject result = new JSONObject();
                result.put("url",yunFilePath);
                return ResultVo.success(result);
            } else {
                log.error("【文件上传至七牛云】失败，{}",JSONObject.fromObject(response));
            }
        } catch (IOException e) {
            log.error("【文件上传至七牛云】失败，绝对路径：{}", System.getProperty("user.dir"));
        }
        return ResultVo.error("1001");
    }


}
