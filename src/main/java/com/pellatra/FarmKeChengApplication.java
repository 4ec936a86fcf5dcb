/*
 * Starts the Spring Boot application. It scans MyBatis mappers under com.pellatra.mapper and turns
 * on async methods, scheduled tasks and annotation-driven transactions for the whole context.
 */
package com.pellatra;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.transaction.annotation.EnableTransactionManagement;

@MapperScan({"com.pellatra.mapper"})
@EnableAsync
@EnableScheduling
@EnableTransactionManagement
@SpringBootApplication
public class FarmKeChengApplication {

    public static void main(String[] args) {
        SpringApplication.run(FarmKeChengApplication.class, args);
    }
}
