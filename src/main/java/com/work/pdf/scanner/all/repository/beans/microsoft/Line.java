package com.work.pdf.scanner.all.repository.beans.microsoft;

import java.util.List;

public class Line {
    /** "left,top,width,height" in pixels. */
    public String boundingBox;
    public List<Word> words;
}
