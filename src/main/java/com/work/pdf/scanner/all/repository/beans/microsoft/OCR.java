package com.work.pdf.scanner.all.repository.beans.microsoft;

import java.util.List;

/** The OCR service's answer: the text regions found, each a list of lines. */
public class OCR {
    public List<Region> regions;
}
