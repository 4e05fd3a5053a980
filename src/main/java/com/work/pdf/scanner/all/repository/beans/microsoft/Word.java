package com.work.pdf.scanner.all.repository.beans.microsoft;

public class Word {
    public String text;
}
