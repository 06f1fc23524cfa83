/*
 * Starts the Spring Boot application from this class and, once startup returns, prints the
 * application context id followed by " started!" to standard output.
 */
package org.ellazo.ocean.archetypes.octopus.online;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.ApplicationContext;

/**
 * OarcheOnlineApplication.
 **/


@SpringBootApplication
public class OarcheOnlineApplication {
    public static void main(String[] args) {
        ApplicationContext ctx = SpringApplication.run(OarcheOnlineApplication.class, args);
        System.out.println(ctx.getId() + " started!");
    }
}
