/*
 * Batch job error type whose toString prints its fields by reflection in JSON style.
 */
package net.sysaza.migration.bundler.batch;

import net.sysaza.batch.BatchJobError;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class BundleBatchJobError implements BatchJobError {

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.JSON_STYLE);
	}
}
