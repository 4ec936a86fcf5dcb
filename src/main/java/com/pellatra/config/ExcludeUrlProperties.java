/*
 * After the bean's properties are set, this walks every handler mapping Spring MVC has registered
 * and collects the URL patterns of handlers marked with Pass, either on the handler method or on
 * its controller type. Each pattern is prefixed with the configured servlet path and appended to
 * the shared HttpConfig.NOTOKENLIST, so this bean must finish initializing before anything reads
 * that list for token checks.
 */
package com.pellatra.config;

import com.pellatra.config.annotate.Pass;
import com.pellatra.util.SpringUtils;

import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.regex.Pattern;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.stereotype.Component;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.mvc.method.RequestMappingInfo;
import org.springframework.web.servlet.mvc.method.annotation.RequestMappingHandlerMapping;

@Component
public class ExcludeUrlProperties implements InitializingBean {

    private static final Pattern PATTERN = Pattern.compile("\\{(.*?)\\}");

    /**
     * Resolved from configuration with no default, so startup fails if the property is absent; for
     * example, servlet path /api and pattern /login yield /api/login.
     */
    @Value("${spring.mvc.servlet.path}")
    private String servletPath;

    @Override
    public void afterPropertiesSet() {
        // 获取url与类构造器和方法的对应关系
        RequestMappingHandlerMapping mapping = SpringUtils.getBean("requestMappingHandlerMapping", RequestMappingHandlerMapping.class);
        // 获取url和处理方法的对应关系
        Map<RequestMappingInfo, HandlerMethod> map = mapping.getHandlerMethods();
        map.keySet().forEach(info -> {
            HandlerMethod handlerMethod = map.get(info);
            // 1. 查询方法上是否有注解，
            Pass method = AnnotationUtils.findAnnotation(
                    handlerMethod.getMethod(),
                    Pass.class
            );
            Optional.ofNullable(method).
                    ifPresent(anonymous -> {
                                Set<String> patterns = info.getPatternsCondition().getPatterns();
                                patterns.forEach(url -> HttpConfig.NOTOKENLIST.add(servletPath + url));
                            }
                    );
            // Checked separately from the method annotation, so a mapping whose method and class
            // both carry Pass adds its paths to the list twice.
            Pass controller = AnnotationUtils.findAnnotation(
                    handlerMethod.getBeanType(), Pass.class
            );
            Optional.ofNullable(controller).
                    ifPresent(anonymous -> {
                                Set<String> patterns = info.getPatternsCondition().getPatterns();
                                patterns.forEach(url -> HttpConfig.NOTOKENLIST.add(servletPath + url));
                            }
                    );
        });
    }
}
