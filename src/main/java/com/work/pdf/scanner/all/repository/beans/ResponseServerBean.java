package com.work.pdf.scanner.all.repository.beans;

/** One entry of the server list. */
public class ResponseServerBean {
}
