/*
 * Holds an immutable report made of six required values and two optional parts (session and
 * ndkPayload), returned through the overridden CrashlyticsReport accessors. OooOO0O hands back a
 * Builder seeded from this instance, so a changed copy is made by calling setters and then OooO00o
 * without touching the original. The Builder rejects null required strings as they are set, and
 * OooO00o checks that every required value was set before it creates a new ReportData. Equality
 * and hashing both cover all eight fields.
 */
package crashreport.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;

public final class ReportData extends CrashlyticsReport {

	public final String sdkVersion;
	public final String gmpAppId;
	public final int platform;
	public final String installationUuid;
	public final String buildVersion;
	public final String displayVersion;

	@Nullable
	public final OooO_2 session;

	@Nullable
	public final OooO0o_2 ndkPayload;

	public ReportData(String sdkVersion, String gmpAppId, int platform, String installationUuid, String buildVersion, String displayVersion, @Nullable OooO_2 session, @Nullable OooO0o_2 ndkPayload) {
		this.sdkVersion = sdkVersion;
		this.gmpAppId = gmpAppId;
		this.platform = platform;
		this.installationUuid = installationUuid;
		this.buildVersion = buildVersion;
		this.displayVersion = displayVersion;
		this.session = session;
		this.ndkPayload = ndkPayload;
	}

	@NonNull
	@Override
	public String OooO() {
		return sdkVersion;
	}

	@NonNull
	@Override
	public String OooO0OO() {
		return buildVersion;
	}

	@NonNull
	@Override
	public String OooO0Oo() { return displayVersion; }

	@NonNull
	@Override
	public String OooO0o() {
		return installationUuid;
	}

	@NonNull
	@Override
	public String OooO0o0() {
		return gmpAppId;
	}

	@Nullable
	@Override
	public OooO0o_2 OooO0oO() { return ndkPayload; }

	@Override
	public int OooO0oo() { return platform; }

	@Nullable
	@Override
	public OooO_2 OooOO0() { return session; }

	/**
	 * Starts the copy-and-modify path: the new Builder copies every value from this report, so
	 * only the fields a caller overrides differ in the result.
	 */
	@Override
	public OooO0O0 OooOO0O() { return new Builder(this); }

	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (o instanceof CrashlyticsReport) {
			CrashlyticsReport report = (CrashlyticsReport) o;
			// Reads the other object only through CrashlyticsReport accessors, so a report from
			// another implementation with the same values is equal; the two optional parts are
			// null-checked first, and platform is compared by value.
			return sdkVersion.equals(report.OooO())
					&& gmpAppId.equals(report.OooO0o0())
					&& platform == report.OooO0oo()
					&& installationUuid.equals(report.OooO0o())
					&& buildVersion.equals(report.OooO0OO())
					&& displayVersion.equals(report.OooO0Oo())
					&& (session == null ? report.OooOO0() == null : session.equals(report.OooOO0()))
					&& (ndkPayload == null ? report.OooO0oO() == null : ndkPayload.equals(report.OooO0oO()));
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Uses the same multiply-by-1000003-then-XOR scheme as FilesPayload, in the same field
		// order that equals checks; platform is XORed in as its raw int, and null optional parts
		// contribute 0.
		int h = 1;
		h *= 1000003;
		h ^= sdkVersion.hashCode();
		h *= 1000003;
		h ^= gmpAppId.hashCode();

		h *= 1000003;
		h ^= platform;
		h *= 1000003;
		h ^= installationUuid.hashCode();
		h *= 1000003;
		h ^= buildVersion.hashCode();
		h *= 1000003;
		h ^= displayVersion.hashCode();
		h *= 1000003;
		h ^= (session == null) ? 0 : session.hashCode();
		h *= 1000003;
		h ^= (ndkPayload == null) ? 0 : ndkPayload.hashCode();
		return h;
	}

	@Override
	public String toString() {
		return "CrashlyticsReport{" +
				"sdkVersion=" + sdkVersion + ", " +
				"gmpAppId=" + gmpAppId + ", " +
				"platform=" + platform + ", " +
				"installationUuid=" + installationUuid + ", " +
				"buildVersion=" + buildVersion + ", " +
				"displayVersion=" + displayVersion + ", " +
				"session=" + session + ", " +
				"ndkPayload=" + ndkPayload +
				"}";
	}

	public static final class Builder extends CrashlyticsReport.OooO0O0 {
		public String sdkVersion;
		public String gmpAppId;
		/**
		 * Boxed so that null can mean never set, letting OooO00o report a missing platform even
		 * though 0 would be a valid int.
		 */
		public Integer platform;
		public String installationUuid;
		public String buildVersion;
		public String displayVersion;
		public OooO_2 session;
		public OooO0o_2 ndkPayload;

		public Builder() {
		}

		/**
		 * Copies all eight values; platform is autoboxed, so a builder made this way passes the
		 * required-property check unless a field is cleared.
		 */
		public Builder(CrashlyticsReport source) {
			sdkVersion = source.OooO();
			gmpAppId = source.OooO0o0();
			platform = source.OooO0oo();
			installationUuid = source.OooO0o();
			buildVersion = source.OooO0OO();
			displayVersion = source.OooO0Oo();
			session = source.OooOO0();
			ndkPayload = source.OooO0oO();
		}

		@Override
		public OooO0O0 OooO(OooO_2 session) {
			this.session = session;
			return this;
		}

		@Override
		public OooO0O0 OooO0O0(String buildVersion) {
			// The required string setters throw NullPointerException at once, so a null never
			// reaches OooO00o through them; only the session and ndkPayload setters accept null.
			if (buildVersion == null) {
				throw new NullPointerException("Null buildVersion");
			}
			this.buildVersion = buildVersion;
			return this;
		}

		@Override
		public OooO0O0 OooO0OO(String displayVersion) {
			if (displayVersion == null) {
				throw new NullPointerException("Null displayVersion");
			}
			this.displayVersion = displayVersion;
			return this;
		}

		@Override
		public OooO0O0 OooO0Oo(String gmpAppId) {
			if (gmpAppId == null) {
				throw new NullPointerException("Null gmpAppId");
			}
			this.gmpAppId = gmpAppId;
			return this;
		}

		@Override
		public OooO0O0 OooO0o(OooO0o_2 ndkPayload) {
			this.ndkPayload = ndkPayload;
			return this;
		}

		@Override
		public OooO0O0 OooO0o0(String installationUuid) {
			if (installationUuid == null) {
				throw new NullPointerException("Null installationUuid");
			}
			this.installationUuid = installationUuid;
			return this;
		}

		@Override
		public OooO0O0 OooO0oO(int platform) {
			// Takes a primitive int, so calling this always marks platform as set.
			this.platform = platform;
			return this;
		}

		@Override
		public OooO0O0 OooO0oo(String sdkVersion) {
			if (sdkVersion == null) {
				throw new NullPointerException("Null sdkVersion");
			}
			this.sdkVersion = sdkVersion;
			return this;
		}

		@Override
		public CrashlyticsReport OooO00o() {
			// Collect the names of all required properties that were never set.
			String missing = "";
			if (sdkVersion == null) {
				missing += " sdkVersion";
			}
			if (gmpAppId == null) {
				missing += " gmpAppId";
			}
			if (platform == null) {
				missing += " platform";
			}
			if (installationUuid == null) {
				missing += " installationUuid";
			}
			if (buildVersion == null) {
				missing += " buildVersion";
			}
			if (displayVersion == null) {
				missing += " displayVersion";
			}
			// All missing names are gathered before throwing, so a builder lacking sdkVersion and
			// platform fails with "Missing required properties: sdkVersion platform" instead of
			// naming only the first.
			if (!missing.isEmpty()) {
				throw new IllegalStateException("Missing required properties:" + missing);
			}
			// Unboxing platform here cannot fail, because the check above has already thrown if it
			// was null.
			return new ReportData(
					sdkVersion,
					gmpAppId,
					platform,
					installationUuid,
					buildVersion,
					displayVersion,
					session,
					ndkPayload);
		}
	}
}
