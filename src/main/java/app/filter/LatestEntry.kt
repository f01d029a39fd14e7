package app.filter

import kotlinx.coroutines.Job

/**
 * The run that LatestValueCollector started last: its job, cancelled by the next run, and the
 * value it computed.
 */
class LatestEntry(val deferred: Job, val value: Any?)
