/*
 * Registers one MybatisPlusInterceptor bean holding a pagination inner interceptor, which turns
 * mapper calls taking an IPage into a count query plus a limited page query.
 */
package com.telrifen.core.component.mp;

import com.baomidou.mybatisplus.extension.plugins.MybatisPlusInterceptor;
import com.baomidou.mybatisplus.extension.plugins.inner.PaginationInnerInterceptor;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * MybatisPlus 配置：分页插件
 */
@Configuration
public class MybatisPlusConfig {

    @Bean
    public MybatisPlusInterceptor mybatisPlusInterceptor() {
        PaginationInnerInterceptor pagination = new PaginationInnerInterceptor();
        // 联表查询的总数须包含左连接带来的多行
        pagination.setOptimizeJoin(false);
        // Pagination is the only inner interceptor added here, so the chain holds just this step.
        MybatisPlusInterceptor interceptor = new MybatisPlusInterceptor();
        interceptor.addInnerInterceptor(pagination);
        // As a bean, MyBatis-Plus auto-configuration picks the interceptor up for the
        // SqlSessionFactory.
        return interceptor;
    }
}
