/*
 * Builds a personalised image from a bundled PNG template and returns an upload URL. getImageUrl
 * picks the template whose keyword appears in the specification name and copies it to a working
 * file. It then has addTextWatermark draw the name, spec, time and order code onto a copy under
 * tmp, and uploads that copy through qiNiuService. The static service field is filled only when
 * Spring creates this component, so getImageUrl can upload only after that. Failures inside the
 * try block are logged and produce an empty URL.
 */
package com.pellatra.util;

import com.pellatra.service.QiNiuService;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

import javax.imageio.ImageIO;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.DefaultResourceLoader;
import org.springframework.stereotype.Component;

@Component
public class WatermarkUtils {
    private static final Logger log = LoggerFactory.getLogger(WatermarkUtils.class);

    /**
     * Static so the static methods can reach the Spring bean; it stays null until the setter below
     * runs.
     */
    private static QiNiuService qiNiuService;

    /**
     * Setter injection is used because Spring does not inject static fields directly; the instance
     * setter copies the bean into the static field.
     */
    @Autowired
    public void setQiNiuService(QiNiuService qiNiuService) {
        WatermarkUtils.qiNiuService = qiNiuService;
    }

    /**
     * 给图片添加文字水印
     */
    public static void addTextWatermark(String text, String specInfo, String time, String id, File sourceImageFile, File destImageFile) throws IOException {
        BufferedImage sourceImage = ImageIO.read(sourceImageFile);
        // Each text line gets its own Graphics2D on the same image, so its font and colour
        // settings stay separate while all of them draw into sourceImage's pixels.
        Graphics2D g2d = (Graphics2D) sourceImage.getGraphics();
        Graphics2D g2dSpec = (Graphics2D) sourceImage.getGraphics();
        Graphics2D g2dTime = (Graphics2D) sourceImage.getGraphics();
        Graphics2D g2dId = (Graphics2D) sourceImage.getGraphics();
        Graphics2D g2dgg = (Graphics2D) sourceImage.getGraphics();
        // SRC_OVER with alpha 1f draws the text fully opaque over the template.
        AlphaComposite alphaChannel = AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
                1f);
        g2d.setComposite(alphaChannel);
        //设置字体类型  加粗 大小
        g2d.setFont(new Font("SimHei", Font.BOLD, 60));
        g2dSpec.setFont(new Font("SimHei", Font.BOLD, 60));
        g2dTime.setFont(new Font("SimHei", Font.PLAIN, 60));
        g2dId.setFont(new Font("SimHei", Font.PLAIN, 60));
        g2dgg.setFont(new Font("SimHei", Font.PLAIN, 56));


        //设置颜色
        //深绿
        Color productNameColor = new Color(39, 103, 89);
        g2d.setColor(productNameColor);
        g2dSpec.setColor(productNameColor);
        g2dTime.setColor(productNameColor);
        g2dgg.setColor(productNameColor);
        //青绿 (29, 145, 120)
        Color idColor = new Color(29, 145, 120);
        g2dId.setColor(idColor);

        //文字水印在图片的位置
        g2d.drawString(text, 572, 2160);
        g2dSpec.drawString(specInfo, 572, 2246);
        g2dTime.drawString("认养时间：" + time, 572, 2338);
        g2dId.drawString("凭证编码：" + id, 572, 2432);

        g2dgg.drawString("本小程序由示例公司技术支持", 398, 2620);
        log.error("addTextWatermark");
        // Always encoded as PNG, which matches the .png file name built by the caller.
        ImageIO.write(sourceImage, "png", destImageFile);
        g2d.dispose();
    }

    public static void main(String[] args) throws Exception {
    }

    public static String getImageUrl(String name, String specInfo, String time, String orderNum, String specificationName) throws Exception {
        log.error("1");
        String fileName = null;
        InputStream inputStream = null;
        File uploadFile = null;
        // The first keyword match wins. StringUtils.contains returns false for a null name, so
        // with no match the template stays null and the steps in the try fail, leaving url empty.
        if (StringUtils.contains(specificationName, "葡萄")) {
            log.error("2");
            fileName = "葡萄.png";
            inputStream = new DefaultResourceLoader().getResource("classpath:" + "image/葡萄.png").getInputStream();
            // The random UUID prefix gives each call its own working copy in the current
            // directory.
            uploadFile = new File(UUID.randomUUID() + fileName);
        } else if (StringUtils.contains(specificationName, "猕猴桃")) {
            log.error("2");
            fileName = "猕猴桃.png";
            inputStream = new DefaultResourceLoader().getResource("classpath:" + "image/猕猴桃.png").getInputStream();
            uploadFile = new File(UUID.randomUUID() + fileName);
        } else if (StringUtils.contains(specificationName, "核桃")) {
            log.error("2");
            fileName = "核桃.png";
            inputStream = new DefaultResourceLoader().getResource("classpath:" + "image/核桃.png").getInputStream();
            uploadFile = new File(UUID.randomUUID() + fileName);
        }

        String url = "";
        try {
            log.error("3");
            FileUtils.copyInputStreamToFile(inputStream, uploadFile);
            String filePath = System.getProperty("user.dir") + File.separator + "tmp" + File.separator;
            // substring(0, 9) keeps the first eight hex digits plus the hyphen, e.g. "1b4e28ba-",
            // before the template name.
            File file = new File(filePath + UUID.randomUUID().toString().substring(0, 9)
                    + fileName);
            // Creates the tmp directory on first use.
            file.getParentFile().mkdirs();
            log.error("4");
            addTextWatermark(name, specInfo, time, orderNum, uploadFile, file);
            log.error("5");
            url = qiNiuService.saveFile(file);
            log.error("6");
            // The copied template and the watermarked tmp file are both removed once uploaded.
            uploadFile.delete();
            file.delete();
        } catch (Exception e) {
            // Any exception ends here, and the empty url set before the try is returned.
            log.error("getImageUrl方法错误" + e.getMessage());
            e.printStackTrace();
        }
        return url;
    }
}
