package com.pellatra.service;

import com.alibaba.fastjson.JSONObject;
import com.pellatra.bean.AdopterCard;
import com.pellatra.mapper.AdopterCardMapper;

import java.io.IOException;
import java.io.InputStream;
import java.util.Base64;
import java.util.List;
import java.util.UUID;

import lombok.RequiredArgsConstructor;
import org.apache.commons.io.IOUtils;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.protocol.HTTP;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class AsyncService {

    private final QiNiuService qiNiuService;

    private final WeChatService weChatService;

    private final AdopterCardMapper adopterCardMapper;

    @Value("${wechat.url}")
    private String wechatUrl;

    @Value("${qr.envVersion}")
    private String envVersion;

    @Value("${qiniu.ip}")
    private String addressIp;

    @Async
    public void generateQrUrl(List<AdopterCard> adopterCards) {
        // One access token is fetched for the whole batch instead of once per card.
        String token = weChatService.queryAccessToken("");
        adopterCards.forEach(adopterCard -> {
            StringBuilder str = new StringBuilder(wechatUrl);
            str.append("wxa/getwxacodeunlimit?access_token=" + token);

            JSONObject body = new JSONObject();
            body.put("page", "pages/adoptedCard/index");
            // The card id is sent as the scene, which ties each QR code to a single card.
            body.put("scene", adopterCard.getId());
            body.put("check_path", false);
            body.put("env_version", envVersion);

            HttpPost httpPost;
            HttpResponse response;
            // An IOException is only printed, so a failed card keeps its previous QR state and the
            // loop moves on to the next card.
            // A new HTTP client is built for every card in the batch; closing it releases its
            // connection.
            try (CloseableHttpClient httpClient = HttpClientBuilder.create().build()) {
                httpPost = new HttpPost(str.toString());

                httpPost.addHeader(HTTP.CONTENT_TYPE, "application/json");
                httpPost.setEntity(new StringEntity(body.toJSONString()));
                response = httpClient.execute(httpPost);
                InputStream ins = response.getEntity().getContent();
                byte[] bytes = IOUtils.toByteArray(ins);
                // The service answers a JSON error body instead of an image when the token or the
                // request is refused; the card then keeps its QR state.
                if (response.getEntity().getContentType() == null || !response.getEntity().getContentType().getValue().startsWith("image/")) {
                    return;
                }
                String base64Str = Base64.getEncoder().encodeToString(bytes);

                // The random UUID file name keeps repeated runs for one card from writing to the
                // same storage key.
                String fileName = "dfQr/" + UUID.randomUUID().toString() + ".jpeg";
                qiNiuService.uploadBase64(base64Str, fileName);
                // The public URL is the configured address prefix joined with the storage key; the
                // prefix must end with a separator.
                String qrUrl = addressIp + fileName;

                // Only the id, QR URL and state are set, so updateById writes just those columns
                // and leaves the rest of the row unchanged.
                AdopterCard card = new AdopterCard();
                card.setId(adopterCard.getId());
                card.setQrUrl(qrUrl);
                card.setQrState("1");
                adopterCardMapper.updateById(card);
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
    }

}
