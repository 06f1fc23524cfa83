/*
 * Boots the Spring application from main, prints the context id once startup finishes, and
 * implements ApplicationRunner with an empty run method.
 */
package org.ellazo.ocean.skeletons.octopus.batch;

import org.springframework.boot.ApplicationArguments;
import org.springframework.boot.ApplicationRunner;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.ApplicationContext;

@SpringBootApplication
public class OctopusSkeletonBatchApplication implements ApplicationRunner {

	public static void main(String[] args) {
		ApplicationContext ctx = SpringApplication.run(OctopusSkeletonBatchApplication.class, args);
		System.out.println(ctx.getId() + " started!");
	}

	/**
	 * Spring calls this once after the context is refreshed, but the body is empty, so nothing
	 * runs at this point.
	 */
	public void run(ApplicationArguments args) throws Exception {

	}
}
