/*
 * Marks a controller class with a group name, kept at runtime so that scanning and handler
 * selection can read the value.
 */
package com.telrifen.swagger.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 接口文档分组：同一 value 的控制器归入同一组
 */
@Documented
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface SwaggerGroup {

    String value();
}
