// Stand-in of the host platform, not the real one: the parameters of a job, stored through NwDataUtils.
package net.sysaza.batch;

public interface BatchJobParameters {
}
