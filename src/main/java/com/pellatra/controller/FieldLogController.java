/*
 * Serves upsert, paged list and soft delete of field logs under /fieldLog, backed by
 * FieldLogService.
 */
package com.pellatra.controller;

import com.pellatra.bean.FieldLog;
import com.pellatra.service.FieldLogService;
import com.pellatra.util.ResultVo;

import lombok.RequiredArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/fieldLog")
@RequiredArgsConstructor

public class FieldLogController {

    private static final Logger log = LoggerFactory.getLogger(FieldLogController.class);

    private final FieldLogService fieldLogService;

    /**
     * The service's saveOrUpdate chooses between insert and update for the posted log.
     */
    @PostMapping("/upset")
    public ResultVo upsetFieldLog(@RequestBody FieldLog fieldLog) {
        fieldLogService.saveOrUpdate(fieldLog);
        return ResultVo.success();
    }


    /**
     * page is a 1-based page number passed to the service unchanged.
     */
    @GetMapping("/list")
    public ResultVo listFieldLog(FieldLog fieldLog,
                                 @RequestParam(value = "page", defaultValue = "1", required = false) Integer page,
                                 @RequestParam(value = "pageSize", defaultValue = "10", required = false) Integer pageSize) {
        return ResultVo.success(fieldLogService.listFieldLog(fieldLog, page, pageSize));
    }

    @GetMapping("/delete")
    public ResultVo deleteById(Integer id) {
        // Soft delete sets only id and delFlag 1, an Integer here but a String in Field. There is
        // no existence check, so success is returned either way.
        FieldLog fieldLog = new FieldLog();
        fieldLog.setId(id);
        fieldLog.setDelFlag(1);
        fieldLogService.updateById(fieldLog);
        return ResultVo.success();
    }
}
