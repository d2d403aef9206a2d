// Stand-in for the host's QueueCountUtil: the stand-in's DCQueueSummary rows are the current queue counts, so there is nothing to refresh.
package com.me.ems.onpremise.common.queuecount.core;

public class QueueCountUtil {

    /** Nothing to refresh, whether or not Redis holds the queues. */
    public static void refreshQueueForHealthCheck(boolean isRedis) {
    }
}
