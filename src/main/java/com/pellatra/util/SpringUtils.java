/*
 * Keeps the bean factory in a static field when Spring post-processes bean definitions, so static
 * code can look beans up by name and type.
 */
package com.pellatra.util;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.BeanFactoryPostProcessor;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.stereotype.Component;

/**
 * 在其他 bean 创建之前持有 bean 工厂
 */
@Component
public class SpringUtils implements BeanFactoryPostProcessor {

    private static ConfigurableListableBeanFactory beanFactory;

    @Override
    public void postProcessBeanFactory(ConfigurableListableBeanFactory factory) throws BeansException {
        SpringUtils.beanFactory = factory;
    }

    /**
     * Throws NullPointerException if called before that post-processing step has run.
     */
    public static <T> T getBean(String name, Class<T> type) {
        return beanFactory.getBean(name, type);
    }
}
