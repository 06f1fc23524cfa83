package org.ellazo.ocean.stubs.farche;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.ApplicationContext;

/**
 * Stand-in for the separate Farche batch server, which is not part of this project: it answers
 * the fish batch requests of FarcheBatchClient over RabbitMQ with the project's own fish skeleton.
 */
@SpringBootApplication
public class FarcheBatchStubApplication {

    public static void main(String[] args) {
        ApplicationContext ctx = SpringApplication.run(FarcheBatchStubApplication.class, args);
        System.out.println(ctx.getId() + " started!");
    }
}
