/*
 * Boots the Spring application context for the batch module, whose component scan and
 * configuration classes wire everything else, then prints the context id.
 */
package org.ellazo.ocean.archetypes.octopus.batch;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.ApplicationContext;

@SpringBootApplication
public class OarcheBatchApplication {

    public static void main(final String[] args) {
        ApplicationContext ctx = SpringApplication.run(OarcheBatchApplication.class, args);
        System.out.println(ctx.getId() + " started!");
    }

}
