/*
 * Starts the Spring Boot application with this class as the configuration source, then prints the
 * context id to standard output.
 */
package org.ellazo.ocean.skeletons.octopus.test;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.ApplicationContext;

@SpringBootApplication
public class OctopusSkeletonTestApplication {

    public static void main(String[] args){
        ApplicationContext ctx = SpringApplication.run(OctopusSkeletonTestApplication.class, args);
        // Runs only after run returns, so the message appears once the context has fully
        // refreshed.
        System.out.println(ctx.getId() + " started!");
    }

}
