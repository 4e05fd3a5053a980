// Stand-in for Firebase Crashlytics' report model (firebase-crashlytics is not served): the
// abstract report, its builder, session and files payload, with the member names the
// crashreport.model classes override.
package com.google.firebase.crashlytics.internal.model;

import crashreport.model.ModelList;

public abstract class CrashlyticsReport {

    /** sdkVersion */
    public abstract String OooO();

    /** buildVersion */
    public abstract String OooO0OO();

    /** displayVersion */
    public abstract String OooO0Oo();

    /** installationUuid */
    public abstract String OooO0o();

    /** gmpAppId */
    public abstract String OooO0o0();

    /** ndkPayload */
    public abstract OooO0o_2 OooO0oO();

    /** platform */
    public abstract int OooO0oo();

    /** session */
    public abstract OooO_2 OooOO0();

    /** toBuilder */
    public abstract OooO0O0 OooOO0O();

    /** The report's builder. */
    public abstract static class OooO0O0 {
        public abstract OooO0O0 OooO(OooO_2 session);

        public abstract OooO0O0 OooO0O0(String buildVersion);

        public abstract OooO0O0 OooO0OO(String displayVersion);

        public abstract OooO0O0 OooO0Oo(String gmpAppId);

        public abstract OooO0O0 OooO0o(OooO0o_2 ndkPayload);

        public abstract OooO0O0 OooO0o0(String installationUuid);

        public abstract OooO0O0 OooO0oO(int platform);

        public abstract OooO0O0 OooO0oo(String sdkVersion);

        /** build */
        public abstract CrashlyticsReport OooO00o();
    }

    /** A session. */
    public abstract static class OooO_2 {
    }

    /** The files payload: files and an orgId. */
    public abstract static class OooO0o_2 {
        /** files */
        public abstract ModelList<OooO0O0> OooO0O0();

        /** orgId */
        public abstract String OooO0OO();

        /** A file of the payload: its name and contents. */
        public abstract static class OooO0O0 {
        }

        /** The payload's builder. */
        public abstract static class OooO00o {
            public abstract OooO00o OooO0O0(ModelList<OooO0O0> files);

            public abstract OooO00o OooO0OO(String orgId);

            public abstract OooO0o_2 OooO00o();
        }
    }
}
