/*
 * Spring configuration for the online side. It scans the online package for components and turns
 * on Spring Integration, with @IntegrationComponentScan picking up messaging gateway interfaces.
 * The transaction service bean is defined here only as a fallback when the application provides
 * none.
 */
package org.ellazo.ocean.skeletons.octopus.online.config;

import org.ellazo.ocean.skeletons.octopus.online.transaction.service.OctopusOnlineTransactionService;
import org.ellazo.ocean.skeletons.octopus.online.transaction.service.impl.DefaultOctopusOnlineTransactionServiceImpl;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.integration.annotation.IntegrationComponentScan;
import org.springframework.integration.config.EnableIntegration;

/**
 * 注册内部请求、查询与冲正的消息端点；应用未提供交易服务时使用默认实现。
 */
@Configuration
@ComponentScan("org.ellazo.ocean.skeletons.octopus.online")
@EnableIntegration
@IntegrationComponentScan
public class OctopusSkeletonOnlineConfig {

    @Bean
    @ConditionalOnMissingBean(OctopusOnlineTransactionService.class)
    public OctopusOnlineTransactionService octopusOnlineTransactionService() {
        return new DefaultOctopusOnlineTransactionServiceImpl();
    }
}
