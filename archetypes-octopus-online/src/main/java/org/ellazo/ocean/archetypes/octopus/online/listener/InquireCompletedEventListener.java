/*
 * Logs each InquireCompletedEvent published in the Spring application context at info level, and
 * does nothing more with it.
 */
package org.ellazo.ocean.archetypes.octopus.online.listener;

import org.ellazo.ocean.skeletons.octopus.online.transaction.event.InquireCompletedEvent;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationListener;
import org.springframework.stereotype.Component;

@Component
public class InquireCompletedEventListener implements ApplicationListener<InquireCompletedEvent> {

    private static final Logger log = LoggerFactory.getLogger(InquireCompletedEventListener.class);

    @Override
    public void onApplicationEvent(InquireCompletedEvent event) {
        // The {} placeholder prints the event through its toString.
        log.info("InquireCompletedEvent:{}", event);
    }
}
