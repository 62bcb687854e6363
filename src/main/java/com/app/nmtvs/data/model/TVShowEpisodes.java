/*
 * Holds a season's episode list as Gson parses it; the list is null when the response has no
 * episodes key.
 */
package com.app.nmtvs.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * TMDB details of one TV season with its episodes.
 */
public class TVShowEpisodes {

    private List<Episode> episodes;

    public List<Episode> getEpisodes() {
        return episodes;
    }

    /**
     * Static so that Gson can build episodes without an enclosing TVShowEpisodes instance; a
     * missing still_path leaves stillPath null.
     */
    public static class Episode {

        private String overview;
        @SerializedName("episode_number")
        private Integer episodeNumber;
        @SerializedName("still_path")
        private String stillPath;

        public String getOverview() {
            return overview;
        }

        public Integer getEpisodeNumber() {
            return episodeNumber;
        }

        public String getStillPath() {
            return stillPath;
        }
    }
}
