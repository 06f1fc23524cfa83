/*
 * Starts the Spring Boot application, which scans and configures beans from this package downward.
 */
package org.ellazo.ocean.vitamins.param;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class ParamApplication {
	public static void main(String[] args) {
		SpringApplication.run(ParamApplication.class, args);
	}
}
