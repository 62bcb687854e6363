package com.app.nmtvs.util.rss;

import java.util.Date;

/**
 * One RSS item. Two articles are equal when they have the same link.
 */
public class Article {

    private String title;
    private String link;
    private String description;
    private String descImage;
    private Date pubDate;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    /**
     * The raw HTML of the item's description.
     */
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * The src of the first img in the description, or null.
     */
    public String getDescImage() {
        return descImage;
    }

    public void setDescImage(String descImage) {
        this.descImage = descImage;
    }

    public Date getPubDate() {
        return pubDate;
    }

    public void setPubDate(Date pubDate) {
        this.pubDate = pubDate;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof Article))
            return false;
        Article other = (Article) o;
        return link == null ? other.link == null : link.equals(other.link);
    }

    @Override
    public int hashCode() {
        return link == null ? 0 : link.hashCode();
    }
}
