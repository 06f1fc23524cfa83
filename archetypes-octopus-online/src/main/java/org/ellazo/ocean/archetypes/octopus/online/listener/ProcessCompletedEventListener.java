/*
 * Logs each ProcessCompletedEvent published in the Spring application context at info level, and
 * does nothing more with it.
 */
package org.ellazo.ocean.archetypes.octopus.online.listener;

import org.ellazo.ocean.skeletons.octopus.online.event.ProcessCompletedEvent;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationListener;
import org.springframework.stereotype.Component;

@Component
public class ProcessCompletedEventListener implements ApplicationListener<ProcessCompletedEvent> {

    private static final Logger log = LoggerFactory.getLogger(ProcessCompletedEventListener.class);

    @Override
    public void onApplicationEvent(ProcessCompletedEvent event) {
        // The {} placeholder prints the event through its toString.
        log.info("ProcessCompletedEvent:{}", event);
    }
}
