/*
 * Writes the task timing table of a Spring StopWatch to the debug log.
 */
package io.lanrara.common.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.StopWatch;

public final class StopWatchUtil {
    private static final Logger log = LoggerFactory.getLogger(StopWatchUtil.class);

    private StopWatchUtil() {
    }

    /**
     * Logs the task timings at debug level.
     */
    public static void print(StopWatch stopWatch) {
        // A null watch is ignored, and the level check skips building the prettyPrint text when
        // debug is off.
        if (stopWatch != null && log.isDebugEnabled()) {
            log.debug(stopWatch.prettyPrint());
        }
    }
}
