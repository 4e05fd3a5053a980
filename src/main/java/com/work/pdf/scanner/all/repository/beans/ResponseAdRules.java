package com.work.pdf.scanner.all.repository.beans;

/** One ad rule from the server. */
public class ResponseAdRules {
}
