/*
 * Holds an immutable file list plus an optional org id and returns them through the overridden
 * CrashlyticsReport.OooO0o_2 accessors. Equality and hashing read the other object through those
 * same accessors. The nested Builder gathers values through chained setters, and OooO00o builds
 * the instance, failing if files was never set.
 */
package crashreport.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;

public final class FilesPayload extends CrashlyticsReport.OooO0o_2 {

	public final ModelList<OooO0O0> files;

	@Nullable
	public final String orgId;

	public FilesPayload(ModelList<OooO0O0> files, @Nullable String orgId) {
		this.files = files;
		this.orgId = orgId;
	}

	@NonNull
	@Override
	public ModelList<OooO0O0> OooO0O0() { return files; }

	@Nullable
	@Override
	public String OooO0OO() { return orgId; }

	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		// Compares through the abstract type's accessors, so any OooO0o_2 implementation with
		// equal files and orgId counts as equal; a null orgId matches only a null one.
		if (o instanceof CrashlyticsReport.OooO0o_2) {
			CrashlyticsReport.OooO0o_2 that = (CrashlyticsReport.OooO0o_2) o;
			return files.equals(that.OooO0O0())
					&& (orgId == null ? that.OooO0OO() == null : orgId.equals(that.OooO0OO()));
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Each field is mixed in by multiplying by 1000003 and then XORing its hash, using 0 for a
		// null orgId; a files hash of 5 with a null orgId gives (1000003 ^ 5) * 1000003 = 1000006
		// * 1000003, wrapped to int.
		int h = 1;
		h *= 1000003;
		h ^= files.hashCode();
		h *= 1000003;
		h ^= (orgId == null) ? 0 : orgId.hashCode();
		return h;
	}

	@Override
	public String toString() {
		return "FilesPayload{" +
				"files=" + files + ", " +
				"orgId=" + orgId +
				"}";
	}

	public static final class Builder extends CrashlyticsReport.OooO0o_2.OooO00o {
		public ModelList<CrashlyticsReport.OooO0o_2.OooO0O0> files;
		public String orgId;

		@Override
		public CrashlyticsReport.OooO0o_2.OooO00o OooO0O0(ModelList<CrashlyticsReport.OooO0o_2.OooO0O0> files) {
			// Null files fails here at once, while OooO0OO below accepts a null orgId.
			if (files == null) {
				throw new NullPointerException("Null files");
			}
			this.files = files;
			return this;
		}

		@Override
		public CrashlyticsReport.OooO0o_2.OooO00o OooO0OO(String orgId) {
			this.orgId = orgId;
			return this;
		}

		@Override
		public CrashlyticsReport.OooO0o_2 OooO00o() {
			String missing = "";
			if (this.files == null) {
				missing += " files";
			}
			if (!missing.isEmpty()) {
				throw new IllegalStateException("Missing required properties:" + missing);
			}
			return new FilesPayload(
					this.files,
					this.orgId);
		}
	}
}
