package com.work.pdf.scanner.all;

import app.consent.core.ConsentManager;
import app.task.dispatch.PrimaryThreads;

/**
 * Robolectric starts this in place of App in every test (its name is "Test" + App). The tests of a
 * class share one JVM's statics, so each start begins, as a new process does, without the consent
 * module a previous test's App started.
 */
public class TestApp extends App {
    @Override
    public void onCreate() {
        ConsentManager.instance = null;
        PrimaryThreads.primaryThread = null;
        super.onCreate();
    }
}
