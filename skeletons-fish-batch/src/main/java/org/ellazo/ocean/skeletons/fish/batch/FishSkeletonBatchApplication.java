/*
 * Starts a Spring Boot context, which scans this package and its subpackages for configuration and
 * beans, and then prints the context id.
 */
package org.ellazo.ocean.skeletons.fish.batch;

import org.springframework.boot.ApplicationArguments;
import org.springframework.boot.ApplicationRunner;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.ApplicationContext;

@SpringBootApplication
public class FishSkeletonBatchApplication implements ApplicationRunner {
    public static void main(String[] args) {
        ApplicationContext ctx = SpringApplication.run(FishSkeletonBatchApplication.class, args);
        // The id is printed only after SpringApplication.run returns, which means the context
        // finished starting.
        System.out.println(ctx.getId() + " started!");
    }

    /**
     * Spring Boot calls this once the context has started, passing the parsed command-line
     * arguments; the empty body adds no startup work.
     */
    @Override
    public void run(ApplicationArguments args) throws Exception {

    }
}
