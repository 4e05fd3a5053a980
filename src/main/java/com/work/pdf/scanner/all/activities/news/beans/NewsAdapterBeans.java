package com.work.pdf.scanner.all.activities.news.beans;

import java.io.Serializable;

/**
 * One item of the news feed, as the feed serves it; screens pass it on as the "data" extra.
 */
public class NewsAdapterBeans implements Serializable {

    private String title;
    private String description;
    private String url;
    private String urlToImage;
    private String source;
    private String author;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public String getUrlToImage() {
        return urlToImage;
    }

    public String getSource() {
        return source;
    }

    public String getAuthor() {
        return author;
    }
}
