package tasks

/** Listener that ProgressRequestBody holds for the progress of an upload. */
interface GlTask
