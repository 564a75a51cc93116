/*
 * Spring Boot's depends-on-database-initialization support asks detectors like this for bean
 * types, then makes each bean of those types depend on the database initializer beans.
 */
package com.telrifen.core.component.mp;

import java.util.Collections;
import java.util.Set;

import org.apache.ibatis.session.SqlSessionFactory;
import org.springframework.boot.sql.init.dependency.AbstractBeansOfTypeDependsOnDatabaseInitializationDetector;

/**
 * MyBatis 的 SqlSessionFactory 在数据库初始化（schema.sql）之后创建，启动时读取数据的服务才能找到表
 */
public class MybatisDependsOnDatabaseInitializationDetector extends AbstractBeansOfTypeDependsOnDatabaseInitializationDetector {

    @Override
    protected Set<Class<?>> getDependsOnDatabaseInitializationBeanTypes() {
        // Only SqlSessionFactory beans are returned, so mapper-based beans wait through their
        // dependency on it.
        return Collections.singleton(SqlSessionFactory.class);
    }
}
