/*
 * Boots the Spring application context from this package, so component scanning and
 * auto-configuration cover the classes under com.telrifen.
 */
package com.telrifen;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * 基础数据服务启动类
 */
@SpringBootApplication
public class TelrifenBaseApplication {

    public static void main(String[] args) {
        SpringApplication.run(TelrifenBaseApplication.class, args);
    }
}
