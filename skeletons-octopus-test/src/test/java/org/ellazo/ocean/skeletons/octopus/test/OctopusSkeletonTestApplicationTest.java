/*
 * Runs OctopusSkeletonTestApplication.main with no arguments as a startup smoke test. It passes
 * when standard output, captured by OutputCaptureExtension, contains the text application
 * started!.
 */
package org.ellazo.ocean.skeletons.octopus.test;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;

@ExtendWith(OutputCaptureExtension.class)
class OctopusSkeletonTestApplicationTest {

    @Test
    void starts(CapturedOutput output) {
        OctopusSkeletonTestApplication.main(new String[0]);
        assertThat(output.getOut()).contains("application started!");
    }
}
