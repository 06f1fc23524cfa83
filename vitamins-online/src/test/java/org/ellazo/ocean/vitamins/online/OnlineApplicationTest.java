/*
 * Starts the application through its real main method and checks captured standard output for the
 * "application started!" line.
 */
package org.ellazo.ocean.vitamins.online;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;

@ExtendWith(OutputCaptureExtension.class)
class OnlineApplicationTest {

    @Test
    void starts(CapturedOutput output) {
        OnlineApplication.main(new String[0]);
        assertThat(output.getOut()).contains("application started!");
    }
}
