// Stand-in of the host platform, not the real one: an error a job reports.
package net.sysaza.batch;

public interface BatchJobError {
}
