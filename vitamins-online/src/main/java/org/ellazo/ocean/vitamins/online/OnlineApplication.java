/*
 * Starts the Spring Boot application and announces on standard output that the context is up.
 */
package org.ellazo.ocean.vitamins.online;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.ApplicationContext;

@SpringBootApplication
public class OnlineApplication {

	public static void main(String[] args) {
		ApplicationContext ctx = SpringApplication.run(OnlineApplication.class, args);
		// Reached only if run returns without throwing.
		System.out.println(ctx.getId() + " started!");
	}

}
