/*
 * Kinds of bundle job; BundleBatchJob chooses its handler by this value.
 */
package net.sysaza.migration.bundler.batch;

public enum BundleJobType {
	CREATE,
	EXTRACT,
	COMMIT
}
