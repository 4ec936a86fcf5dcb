/*
 * Runs once a day and turns maintenance plans into dated maintenance records through the two
 * services. It loads the plans that apply today, keeps those whose cycle lands on today, skips any
 * plan that already has a record for today, and saves a new record with state 0 for each of the
 * rest.
 */
package com.pellatra.task;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.pellatra.bean.Maintenance;
import com.pellatra.bean.MaintenancePlan;
import com.pellatra.service.MaintenancePlanService;
import com.pellatra.service.MaintenanceService;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.List;

import lombok.RequiredArgsConstructor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

/**
 * Makes the day's maintenance records: an active plan gives one on its start date and every
 * cycle days after it, up to its end date; a plan without a cycle gives one on its start date.
 */
@Component
@RequiredArgsConstructor
public class MaintenancePlanTask {
    private static final Logger log = LoggerFactory.getLogger(MaintenancePlanTask.class);

    private final MaintenancePlanService maintenancePlanService;
    private final MaintenanceService maintenanceService;

    /**
     * Fires at 00:05:00 every day; synchronized keeps two runs in this instance from overlapping,
     * and the per-day check below makes a rerun add nothing.
     */
    @Scheduled(cron = "0 5 0 * * ?")
    public synchronized void planTask() {
        LocalDate today = LocalDate.now();
        String day = today.toString();
        // Dates are compared as yyyy-MM-dd text, which sorts like the dates themselves; a null end
        // date means the plan has no end.
        List<MaintenancePlan> plans = maintenancePlanService.list(new LambdaQueryWrapper<MaintenancePlan>()
                .eq(MaintenancePlan::getDelFlag, 0)
                .eq(MaintenancePlan::getState, 1)
                .le(MaintenancePlan::getStartDate, day)
                .and(w -> w.isNull(MaintenancePlan::getEndDate).or().ge(MaintenancePlan::getEndDate, day)));
        int made = 0;
        for (MaintenancePlan plan : plans) {
            long days = ChronoUnit.DAYS.between(LocalDate.parse(plan.getStartDate()), today);
            Integer cycle = plan.getCycle();
            // With a start 10 days ago and cycle 5, 10 % 5 is 0 and a record is made; with cycle 4
            // the remainder 2 skips it; a missing or non-positive cycle acts only on day 0.
            if (cycle == null || cycle < 1 ? days != 0 : days % cycle != 0) {
                continue;
            }
            long exists = maintenanceService.count(new LambdaQueryWrapper<Maintenance>()
                    .eq(Maintenance::getPlanId, plan.getId())
                    .eq(Maintenance::getMaintenanceDate, day));
            if (exists > 0) {
                continue;
            }
            Maintenance maintenance = new Maintenance();
            maintenance.setPlanId(plan.getId());
            maintenance.setFieldId(plan.getFieldId());
            maintenance.setMaintenanceName(plan.getPlanName());
            maintenance.setContent(plan.getContent());
            maintenance.setMaintenanceDate(day);
            maintenance.setState(0);
            maintenanceService.save(maintenance);
            made++;
        }
        log.info("农事计划生成 {} 条农事, 日期 {}", made, day);
    }
}
