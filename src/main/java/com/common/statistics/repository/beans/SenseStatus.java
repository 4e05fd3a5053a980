package com.common.statistics.repository.beans;

/** The server's status of one ad placement. */
public class SenseStatus {
}
