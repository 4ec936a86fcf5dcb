/*
 * Serves REST endpoints under /adopterCard that hand listing, card generation, state changes, QR
 * refresh and lookup to AdopterCardService and wrap each result in ResultVo. The two list
 * endpoints turn a 1-based page number into a row offset before calling the service. The export
 * endpoint fills the classpath template model/card.xlsx with rows from
 * AdopterCardService.listAllData and streams the workbook as an xlsx attachment.
 */
package com.pellatra.controller;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.ExcelWriter;
import com.alibaba.excel.write.metadata.WriteSheet;
import com.pellatra.bean.AdopterCard;
import com.pellatra.bean.bo.AdopterCardBo;
import com.pellatra.bean.vo.AdopterCardExportVo;
import com.pellatra.service.AdopterCardService;
import com.pellatra.util.ResultVo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import lombok.RequiredArgsConstructor;

import org.apache.commons.io.IOUtils;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 认养码
 */
@RestController
@RequestMapping("/adopterCard")
@RequiredArgsConstructor
public class AdopterCardController {
    private static final Logger log = LoggerFactory.getLogger(AdopterCardController.class);


    private final AdopterCardService adopterCardService;

    /**
     * 商品下拉列表
     */
    @GetMapping("/listField")
    public ResultVo listField(String search,
                              @RequestParam(value = "page", defaultValue = "1", required = false) Integer page,
                              @RequestParam(value = "pageSize", defaultValue = "50", required = false) Integer pageSize) {
        // Offset from the 1-based page: page 3 with pageSize 50 gives start (3-1)*50 = 100. A page
        // of 0 or below yields a negative start.
        Integer start = (page - 1) * pageSize;
        return ResultVo.success(adopterCardService.listFieldSpecification(search, start, pageSize));
    }

    /**
     * 生成认养码
     */
    @PostMapping("/generateCard")
    public ResultVo generateCard(@RequestBody AdopterCardBo cardBo) {
        return ResultVo.success(adopterCardService.generateCard(cardBo));
    }

    /**
     * 认养码列表
     */
    @GetMapping("/list")
    public ResultVo listCard(AdopterCard card,
                             @RequestParam(value = "page", required = false, defaultValue = "1") Integer page,
                             @RequestParam(value = "pageSize", required = false, defaultValue = "10") Integer pageSize) {
        // Same offset rule with a default page size of 10; for example, page 2 gives start 10.
        Integer start = (page - 1) * pageSize;
        return ResultVo.success(adopterCardService.listCard(card, start, pageSize));
    }

    /**
     * 认养码核销
     */
    @PostMapping("/repealCard")
    public ResultVo redeemCard(Integer id) {
        // Partial entity with only id and state set, updated by id. The card is not loaded first,
        // so the response is success(1) whatever updateById reports.
        AdopterCard card = new AdopterCard();
        card.setId(id);
        card.setState(3);
        adopterCardService.updateById(card);
        return ResultVo.success(1);
    }

    /**
     * 刷新二维码地址
     */
    @GetMapping("/refreshQrUrl")
    public ResultVo refreshQrUrl() {
        adopterCardService.refreshQrUrl();
        return ResultVo.success();
    }

    @GetMapping("/detail")
    public ResultVo detail(Integer id) {
        return ResultVo.success(adopterCardService.getById(id));
    }


    /**
     * 导出 AdopterCard 记录
     */
    @GetMapping("/export")
    public void exportList(AdopterCard card,HttpServletRequest request, HttpServletResponse response) {

        OutputStream out = null;
        InputStream fileInputStream = null;
        InputStream is = null;
        ByteArrayOutputStream bos = null;
        // Rows are read before the try block, so a service failure leaves this method as an
        // exception instead of becoming a 500 below.
        List<AdopterCardExportVo> adopterCardVos = adopterCardService.listAllData(card);
        try {
            // 获取输出流
            out = response.getOutputStream();
            //此处匹配文件格式类型
            response.setContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet;charset=utf-8");
            //设置编码格式
            response.setCharacterEncoding("utf-8");
            String fileName = "认养卡数据导出.xlsx";

            // The Chinese file name is URL-encoded so the header value stays ASCII.
            response.setHeader("Content-disposition", "attachment;filename=" + URLEncoder.encode(fileName,"UTF-8"));
            //获取当前线程的类加载器读取模版
            fileInputStream = Thread.currentThread().getContextClassLoader().getResourceAsStream("model/card.xlsx");
            bos = new ByteArrayOutputStream();
            // The template is opened with POI and rewritten into an in-memory buffer, and that
            // buffer then feeds EasyExcel as its template stream.
            try (XSSFWorkbook workbook = new XSSFWorkbook(fileInputStream)) {
                workbook.write(bos);
            }
            is = new ByteArrayInputStream(bos.toByteArray());
            //把文件输入流的数据放到output流覆盖写模版下载
            WriteSheet writeSheet = EasyExcel.writerSheet(0).build();
            // EasyExcel writes straight to the response stream, filling sheet 0 of the template
            // with the row list; finish() completes the workbook output.
            ExcelWriter excelWriter = EasyExcel.write(out).withTemplate(is).build();
            excelWriter.fill(adopterCardVos, writeSheet);
            //直接关闭流的数据自动生成到response里了
            excelWriter.finish();
            out.flush();
        } catch (Exception e) {
            log.error("数据导出错误", e);
            // Headers and status can only be replaced before anything is committed. Once bytes
            // have been sent, the client keeps the partial file.
            if (!response.isCommitted()) {
                response.reset();
                response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
            }
        }finally {
            // closeQuietly ignores null streams and close errors, so streams not yet opened when
            // an exception hit are skipped.
            IOUtils.closeQuietly(fileInputStream, is, bos, out);
        }
    }

}
