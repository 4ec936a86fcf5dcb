/*
 * Runs around every public method of any class under the controller package tree, logging each
 * request and gating it on a "token" header. Before the call it logs the URI, remote host, HTTP
 * method and target method, plus the arguments as JSON unless the normalized URI is in
 * HttpConfig.NOLOGLIST. Around the call it answers 401 with ResultVo.errorAuth() when the token is
 * blank or differs from TOKEN, except for URIs in HttpConfig.NOTOKENLIST. Otherwise it runs the
 * controller and hands back its result.
 */
package com.pellatra.config.aspect;

import com.pellatra.config.HttpConfig;
import com.pellatra.exception.ModelException;
import com.pellatra.util.RedisUtil;
import com.pellatra.util.ResultVo;

import java.lang.reflect.UndeclaredThrowableException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONArray;

import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.AfterReturning;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@Aspect
@Component
public class RequestAspect {

    private static Logger log = LogManager.getLogger(RequestAspect.class);

    @Autowired
    private RedisUtil redisUtil;

    /**
     * Value the "token" header must equal on every endpoint outside HttpConfig.NOTOKENLIST.
     */
    private static final String TOKEN = "YOUR_API_TOKEN";


    /**
     * Matches execution of any public method in com.pellatra.controller or its subpackages; log()
     * only names the pointcut for the advices below.
     */
    @Pointcut("execution(public * com.pellatra.controller..*.*(..))")
    public void log() {
    }

    @Before("log()")
    public void doBefore(JoinPoint joinPoint) {

        // getRequestAttributes() is cast and used without a null check, so this advice expects to
        // run on a thread that is handling a servlet request.
        ServletRequestAttributes sra = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
        HttpServletRequest request = sra.getRequest();
        log.info("请求路径:" + request.getRequestURI());
        log.info("请求IP:" + request.getRemoteHost());
        log.info("请求方式:" + request.getMethod());
        log.info("执行方法:" + joinPoint.getSignature().getDeclaringTypeName() + "." + joinPoint.getSignature().getName());

        Object[] objs = joinPoint.getArgs();

        // Servlet request and response arguments are swapped for the strings "request" and
        // "response" in the logged array, so JSONArray does not try to serialize them.
        for (int i = 0; i < objs.length; i++) {
            if (objs[i] instanceof HttpServletRequest) {
                objs[i] = "request";
            }
            if (objs[i] instanceof HttpServletResponse) {
                objs[i] = "response";
            }
        }

        // Doubled slashes are collapsed before the list lookup, so "/a//b" is matched as "/a/b".
        if (!HttpConfig.NOLOGLIST.contains(request.getRequestURI().replace("//", "/"))) {
            log.info("请求参数:" + JSONArray.fromObject(objs));
        }
    }

    @Around("log()")
    public Object doAround(ProceedingJoinPoint joinPoint) throws Throwable {
        ServletRequestAttributes sra = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
        HttpServletRequest request = sra.getRequest();
        String token = request.getHeader("token");
        HttpServletResponse response = sra.getResponse();
        ResultVo result;
        log.error(request.getRequestURI());
        try {
            // A blank or missing token is rejected unless the URI is exempt. For exempt URIs the
            // next condition short-circuits before token.equals, so a null token never reaches
            // that call.
            if (StringUtils.isBlank(token) && !HttpConfig.NOTOKENLIST.contains(request.getRequestURI().replace("//", "/"))) {
                response.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
                result = ResultVo.errorAuth();
            } else if (!HttpConfig.NOTOKENLIST.contains(request.getRequestURI().replace("//", "/")) && !token.equals(TOKEN)) {
                response.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
                result = ResultVo.errorAuth();
            } else {
                // Controller results that are not ResultVo, including null, are returned
                // unchanged; only ResultVo results fall through to the final return.
                Object proceed = joinPoint.proceed();
                if (proceed instanceof ResultVo) {
                    result = (ResultVo) proceed;
                } else {
                    return proceed;
                }
            }

        } catch (Throwable e) {
            // Runtime exceptions and ModelException, also when wrapped in
            // UndeclaredThrowableException, propagate to the caller. Any other Throwable becomes a
            // generic ResultVo.error() and is logged.
            if (e instanceof RuntimeException || e instanceof ModelException || (e instanceof UndeclaredThrowableException && ((UndeclaredThrowableException) e).getUndeclaredThrowable() instanceof ModelException)) {
                throw e;
            }
            result = ResultVo.error();
            log.error("错误信息：", e);
        }
        return result == null ? ResultVo.error("") : result;
    }

    @AfterReturning(returning = "result", pointcut = "log()")
    public void doAfterReturning(Object result) {
    }

}
