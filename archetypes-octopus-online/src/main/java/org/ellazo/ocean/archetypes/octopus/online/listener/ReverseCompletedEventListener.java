/*
 * Logs each ReverseCompletedEvent published in the Spring application context at info level, and
 * does nothing more with it.
 */
package org.ellazo.ocean.archetypes.octopus.online.listener;

import org.ellazo.ocean.skeletons.octopus.online.transaction.event.ReverseCompletedEvent;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationListener;
import org.springframework.stereotype.Component;

@Component
public class ReverseCompletedEventListener implements ApplicationListener<ReverseCompletedEvent> {

    private static final Logger log = LoggerFactory.getLogger(ReverseCompletedEventListener.class);

    @Override
    public void onApplicationEvent(ReverseCompletedEvent event) {
        // The {} placeholder prints the event through its toString.
        log.info("ReverseCompletedEvent:{}", event);
    }
}
