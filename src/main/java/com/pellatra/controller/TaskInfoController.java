/*
 * REST endpoints under /task cover a paged, filtered task list returned together with the matching
 * total, deletion by a list of ids, and an upsert that hands the parsed JSON body to
 * TaskInfoService. They also cover an upload that stores the file under a directory named for the
 * current second and returns the stored path. The list and the count come from two separate
 * service calls that take the same filters.
 */
package com.pellatra.controller;

import com.alibaba.fastjson.JSONObject;
import com.pellatra.bean.TaskInfo;
import com.pellatra.service.TaskInfoService;
import com.pellatra.util.ResultVo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.io.File;
import java.io.IOException;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.List;
import java.util.UUID;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping("/task")
@Api(tags = "任务相关接口")
public class TaskInfoController {

    @Resource
    private TaskInfoService taskInfoService;
    //文件上传根目录
    private final static String baseDir = "/Users/farmuser/Desktop/version/";

    /**
     * 分页查询任务列表及总数
     *
     * @return 任务列表与总数
     */
    @GetMapping(value = "/list")
    @ApiOperation(value = "任务列表")
    public Object queryTaskList(@RequestParam(name = "page", required = false, defaultValue = "1") Integer page,
                                @RequestParam(name = "pageSize", required = false, defaultValue = "10") Integer pageSize,
                                @RequestParam(name = "operator", required = false, defaultValue = "") String operator,
                                @RequestParam(name = "taskName", required = false, defaultValue = "") String taskName,
                                @RequestParam(name = "exeDate", required = false, defaultValue = "") String exeDate,
                                @RequestParam(name = "baseId", required = false, defaultValue = "") Integer baseId) {
        // page=2 with pageSize=10 gives start=10, so the service is asked for rows 11 to 20.
        Integer start = (page - 1) * pageSize;
        // Spring converts the empty default for baseId to null, so an omitted baseId reaches the
        // service as null, while the string filters arrive as empty strings.
        List<TaskInfo> list = taskInfoService.queryAllByLimit(start, pageSize, operator, taskName, exeDate, baseId);
        // The count takes the same four filters but no paging, so the client can work out the
        // number of pages.
        Integer count = taskInfoService.queryCount(operator, taskName, exeDate, baseId);
        JSONObject json = new JSONObject();
        json.put("list", list);
        json.put("count", count);
        return ResultVo.success(json);
    }

    @PostMapping("/del")
    public Object delete(@RequestParam("idList") List<Integer> idList) {
        // idList binds from a request parameter such as idList=1,2,3 or from repeated idList
        // parameters.
        taskInfoService.removeByIds(idList);
        return ResultVo.success();
    }

    @PostMapping("/upsert")
    @ApiOperation(value = "新建任务")
    public Object upsertTask(@RequestBody String body) {
        // The body is taken as a raw string and parsed into a JSONObject, so the task fields are
        // read inside upsertTask rather than bound to a bean.
        JSONObject json = JSONObject.parseObject(body);
        taskInfoService.upsertTask(json);

        return ResultVo.success();
    }

    @PostMapping("/upload")
    @ApiOperation(value = "上传文件返回地址")
    public Object uploadFile(@RequestParam("file") MultipartFile file) {
        //创建版本目录
        Long timeSecond = LocalDateTime.now().toEpochSecond(ZoneOffset.ofHours(8));
        // The directory name is the current local date-time read as UTC+8 and converted to epoch
        // seconds, so all uploads within the same second share one directory.
        File versionDir = new File(baseDir + timeSecond);
        if (!versionDir.exists()) {
            // If mkdirs fails, a delete and a second mkdirs are tried; the second result is not
            // checked, so a directory that is still missing makes the later transfer fail.
            if (!versionDir.mkdirs()) {
                versionDir.delete();
                versionDir.mkdirs();
            }
        } else if (!versionDir.isDirectory()) {
            // A plain file that already holds the directory's name is removed and replaced with a
            // directory.
            versionDir.delete();
            versionDir.mkdirs();
        }
        // Stored as <baseDir>/<seconds>/<seconds>_<uuid>.zip whatever the uploaded file's own name
        // or type, so uploads within the same second keep their own files.
        String fileUrl = baseDir + timeSecond  + "/" + timeSecond + "_" + UUID.randomUUID() + ".zip";
        File toFile = new File(fileUrl);
        try {
            // The upload is written to the absolute target path; an IOException is printed and
            // rethrown as an unchecked exception with a failure message.
            file.transferTo(toFile);
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException("文件上传失败！");
        }
        JSONObject json = new JSONObject();
        // fileUrl is the local filesystem path of the stored file.
        json.put("fileUrl", fileUrl);
        return ResultVo.success(json);
    }

}
