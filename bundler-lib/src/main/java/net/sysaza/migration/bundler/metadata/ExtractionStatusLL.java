/*
 * Lists the extraction statuses; new entries and headers start at INITIAL. The annotated methods
 * let NwDataUtils store each status as its constant name and read it back.
 */
package net.sysaza.migration.bundler.metadata;

import net.sysaza.utilities.data.NwDataEnumValueFrom;
import net.sysaza.utilities.data.NwDataEnumValueOf;

import org.checkerframework.checker.nullness.qual.NonNull;

public enum ExtractionStatusLL {
	INITIAL,
	VALID,
	INVALID,
	PROCESSING,
	DONE;

	// for NwDataUtils assistance
	@NwDataEnumValueOf
	public static ExtractionStatusLL fromString(@NonNull String val) {
		// Matching is exact and case-sensitive. An unknown name throws IllegalArgumentException,
		// and null throws NullPointerException.
		return valueOf(val);
	}

	@NwDataEnumValueFrom
	@Override
	public String toString() {
		// Returns the constant's declared name, which is the text persisted.
		return super.toString();
	}
}
