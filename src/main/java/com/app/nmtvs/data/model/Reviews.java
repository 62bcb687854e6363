package com.app.nmtvs.data.model;

import java.util.List;

/**
 * One page of TMDB reviews of a movie.
 */
public class Reviews {

    private List<Item> results;

    public List<Item> getResults() {
        return results;
    }

    public static class Item {

        private String author;
        private String content;

        public String getAuthor() {
            return author;
        }

        public String getContent() {
            return content;
        }
    }
}
