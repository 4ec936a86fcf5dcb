/*
 * Starts the Spring Boot application and has MyBatis register the mapper interfaces in the mapper
 * package. Two static helpers build an ElasticJob ZooKeeper registry center and a job
 * configuration.
 */
package com.pellatra;

import org.apache.shardingsphere.elasticjob.api.JobConfiguration;
import org.apache.shardingsphere.elasticjob.reg.base.CoordinatorRegistryCenter;
import org.apache.shardingsphere.elasticjob.reg.zookeeper.ZookeeperConfiguration;
import org.apache.shardingsphere.elasticjob.reg.zookeeper.ZookeeperRegistryCenter;
import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@MapperScan("com.pellatra.mapper")
@SpringBootApplication
public class FarmCatlApplication {

    public static void main(String[] args) {
        SpringApplication.run(FarmCatlApplication.class, args);
    }

    /**
     * Builds a ZooKeeper-backed coordinator registry under its own namespace and calls init()
     * before returning it, so the caller receives a center that is already initialised.
     */
    private static CoordinatorRegistryCenter createRegistryCenter() {
        CoordinatorRegistryCenter regCenter = new ZookeeperRegistryCenter(new ZookeeperConfiguration("192.168.0.16:2181", "baseTask-job2"));
        regCenter.init();
        return regCenter;
    }

    /**
     * Job BaseTask has a sharding total of 1, so the job is not split across instances; the cron
     * fields fire at second 0 of every minute.
     */
    private static JobConfiguration createJobConfiguration() {
        //1分钟执行一次
        return JobConfiguration.newBuilder("BaseTask", 1).
                cron("0 0/1 * * * ?").build();
    }
}
