/*
 * Spring Boot entry point for the example app. Component scanning covers only the authorization
 * library package, so other beans in this example package are not picked up.
 */
package com.telrifen.commons.example;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * 承载授权库的示例应用
 */
@SpringBootApplication(scanBasePackages = "com.telrifen.commons.authorization")
public class ExampleApplication {

    public static void main(String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }
}
