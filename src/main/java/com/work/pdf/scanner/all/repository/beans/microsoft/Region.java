package com.work.pdf.scanner.all.repository.beans.microsoft;

import java.util.List;

public class Region {
    public List<Line> lines;
}
