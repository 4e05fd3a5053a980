package com.work.pdf.scanner.all.activities.ocr;

/** One entry of assets/languages.json: the language's display name and its OCR code. */
public class LanguageBean {
    public String name;
    public String code;
}
